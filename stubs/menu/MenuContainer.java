// Stand-in for AppCompat's MenuBuilder: a popup's menu, holding the framework menu whose items the popup shows.
package menu;

import android.view.Menu;

public class MenuContainer implements MenuModel {
    private final Menu menu;

    public MenuContainer(Menu menu) {
        this.menu = menu;
    }

    @Override
    public Menu getMenu() {
        return menu;
    }
}
