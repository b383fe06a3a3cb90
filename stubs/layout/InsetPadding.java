// Stand-in for a view's inset padding helper: adds the stored insets to the view's own padding.
package layout;

import android.view.View;

public final class InsetPadding {
   public final View view;
   private final int baseStart;
   private final int baseTop;
   private final int baseEnd;
   public int startInset;
   public int topInset;
   public int endInset;

   public InsetPadding(View view) {
      this.view = view;
      this.baseStart = view.getPaddingStart();
      this.baseTop = view.getPaddingTop();
      this.baseEnd = view.getPaddingEnd();
   }

   public void updatePadding() {
      view.setPaddingRelative(baseStart + startInset, baseTop + topInset, baseEnd + endInset, view.getPaddingBottom());
   }
}
