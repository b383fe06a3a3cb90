// Stand-in for protobuf's ByteString (shrunk name m_2): an immutable run of bytes; this class is the leaf kind (H() true).
package com.google.protobuf;

public class m_2 {
   private final byte[] bytes;

   public m_2(byte[] bytes) {
      this.bytes = bytes.clone();
   }

   /** True for a leaf, which holds its bytes itself. */
   public boolean H() {
      return true;
   }

   public int size() {
      return bytes.length;
   }

   public byte[] toByteArray() {
      return bytes.clone();
   }
}
