// Stand-in for AppCompat's MenuPopupHelper: shows a popup's menu anchored to a view (through the framework PopupMenu).
package menu;

import android.view.View;
import android.widget.PopupMenu;

public class PopupHelper {
    /** The view the popup opens at. */
    public View anchor;
    private final PopupMenu popup;
    private boolean showing;

    public PopupHelper(PopupMenu popup, View anchor) {
        this.popup = popup;
        this.anchor = anchor;
        popup.setOnDismissListener(menu -> showing = false);
    }

    public boolean isShowing() {
        return showing;
    }

    /** Opens the popup at its anchor (the offsets and title flags are not used by the framework popup). */
    public void showPopup(int xOffset, int yOffset, boolean useOffsets, boolean showTitle) {
        popup.show();
        showing = true;
    }
}
