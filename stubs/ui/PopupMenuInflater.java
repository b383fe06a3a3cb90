// Stand-in for AppCompat's SupportMenuInflater: inflate(menuRes, menu) adds a menu resource's items to a popup's menu.
package ui;

import android.content.Context;
import android.view.MenuInflater;

import menu.MenuModel;

public class PopupMenuInflater {
    private final Context context;

    public PopupMenuInflater(Context context) {
        this.context = context;
    }

    public void inflate(int menuRes, MenuModel menu) {
        new MenuInflater(context).inflate(menuRes, menu.getMenu());
    }
}
