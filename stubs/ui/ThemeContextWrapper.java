// Stand-in for AppCompat's ContextThemeWrapper: a context with a theme (the popup menus' style) laid over its base.
package ui;

import android.content.Context;
import android.view.ContextThemeWrapper;

public class ThemeContextWrapper extends ContextThemeWrapper {
    public ThemeContextWrapper(Context base, int themeResId) {
        super(base, themeResId);
    }
}
