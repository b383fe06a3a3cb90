// Stand-in for AndroidX's SupportMenu: a menu that a menu inflater fills (menu.MenuContainer is the one kind).
package menu;

import android.view.Menu;

public interface MenuModel {
    /** The framework menu holding the items. */
    Menu getMenu();
}
