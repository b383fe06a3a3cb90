// Stand-in for AppCompat's PopupMenu under its second name: the same as widget.PopupMenuView.
package widgets;

import android.content.Context;
import android.view.View;

public class PopupMenuHelper extends widget.PopupMenuView {
    public PopupMenuHelper(Context context, View anchor, Object unused) {
        super(context, anchor, unused);
    }
}
