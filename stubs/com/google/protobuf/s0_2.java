// Stand-in for protobuf's rope ByteString (shrunk name s0_2): the concatenation of D (left) and E (right), C bytes long.
package com.google.protobuf;

import java.util.ArrayList;
import java.util.List;

public final class s0_2 extends m_2 {
   /** H[n] is the least length a rope of depth n may have: a Fibonacci run up to Integer.MAX_VALUE. */
   public static final int[] H;

   static {
      List<Integer> lengths = new ArrayList<>();
      long previous = 1, current = 1;
      while (current <= Integer.MAX_VALUE) {
         lengths.add((int) current);
         long next = previous + current;
         previous = current;
         current = next;
      }
      lengths.add(Integer.MAX_VALUE);
      H = new int[lengths.size()];
      for (int i = 0; i < H.length; i++) {
         H[i] = lengths.get(i);
      }
   }

   public final int C;
   public final m_2 D;
   public final m_2 E;

   public s0_2(m_2 left, m_2 right) {
      super(new byte[0]);
      this.D = left;
      this.E = right;
      this.C = left.size() + right.size();
   }

   public static int T(int depth) {
      return depth >= H.length ? Integer.MAX_VALUE : H[depth];
   }

   @Override
   public boolean H() {
      return false;
   }

   @Override
   public int size() {
      return C;
   }

   @Override
   public byte[] toByteArray() {
      byte[] left = D.toByteArray();
      byte[] right = E.toByteArray();
      byte[] all = new byte[C];
      System.arraycopy(left, 0, all, 0, left.length);
      System.arraycopy(right, 0, all, left.length, right.length);
      return all;
   }
}
