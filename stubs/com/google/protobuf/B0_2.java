// Stand-in for protobuf's Timestamp message (shrunk name B0_2): seconds and nanos.
package com.google.protobuf;

public final class B0_2 extends F_2 {
   public long seconds;
   public int nanos;

   public static D_2 B() {
      return new D_2(new B0_2());
   }

   public static void w(B0_2 timestamp, long seconds) {
      timestamp.seconds = seconds;
   }

   public static void x(B0_2 timestamp, int nanos) {
      timestamp.nanos = nanos;
   }
}
