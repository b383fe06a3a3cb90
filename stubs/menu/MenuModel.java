// Stand-in for AndroidX's SupportMenu: a menu an inflater fills (menu.MenuContainer is the one kind).
package menu;

import android.view.Menu;

public interface MenuModel {
    Menu getMenu();
}
