// Stand-in for AppCompat's MenuPopupHelper: shows a popup's menu at its anchor (through the framework PopupMenu).
package menu;

import android.view.View;
import android.widget.PopupMenu;

public class PopupHelper {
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

    // The framework popup takes no offsets or title flag.
    public void showPopup(int xOffset, int yOffset, boolean useOffsets, boolean showTitle) {
        popup.show();
        showing = true;
    }
}
