// Stand-in for AndroidX's WindowInsetsCompat: the start, top and end system-bar insets of a window.
package viewcompat;

public final class InsetsCompat {
   private final int start;
   private final int top;
   private final int end;

   public InsetsCompat(int start, int top, int end) {
      this.start = start;
      this.top = top;
      this.end = end;
   }

   public int getStartInset() {
      return start;
   }

   public int getTopInset() {
      return top;
   }

   public int getEndInset() {
      return end;
   }
}
