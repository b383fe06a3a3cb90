// Stand-in for AppCompat's PopupMenu: a menu anchored to a view; item taps go to menuItemClickListener.
package widget;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import menu.MenuContainer;
import menu.PopupHelper;
import popup.MenuItemClickListener;

public class PopupMenuView {
    public final Context context;
    public final MenuContainer menu;
    public final PopupHelper popupHelper;
    public MenuItemClickListener menuItemClickListener;

    // The third argument (null at every caller) is not used.
    public PopupMenuView(Context context, View anchor, Object unused) {
        this.context = context;
        PopupMenu popup = new PopupMenu(context, anchor);
        menu = new MenuContainer(popup.getMenu());
        popupHelper = new PopupHelper(popup, anchor);
        popup.setOnMenuItemClickListener(item -> menuItemClickListener != null && menuItemClickListener.onMenuItemClick(item));
    }
}
