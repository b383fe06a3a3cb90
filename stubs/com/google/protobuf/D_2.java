// Stand-in for protobuf's message builder (shrunk name D_2): A is the message being built, d() readies it for a change, b() builds.
package com.google.protobuf;

public class D_2 {
   public F_2 A;
   private boolean built;

   public D_2(F_2 message) {
      this.A = message;
   }

   /** Readies A for a change; a builder is not changed after b(). */
   public final void d() {
      if (built) {
         throw new IllegalStateException("Builder already built");
      }
   }

   public final F_2 b() {
      built = true;
      return A;
   }
}
