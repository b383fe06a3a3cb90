// Stand-in for AppCompat's PopupMenu.OnMenuItemClickListener: told which popup menu item was tapped.
package popup;

import android.view.MenuItem;

public interface MenuItemClickListener {
    boolean onMenuItemClick(MenuItem item);
}
