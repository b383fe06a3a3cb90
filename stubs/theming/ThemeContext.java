// Stand-in for AppCompat's ContextThemeWrapper under its second name: the same as ui.ThemeContextWrapper.
package theming;

import android.content.Context;

public class ThemeContext extends ui.ThemeContextWrapper {
    public ThemeContext(Context base, int themeResId) {
        super(base, themeResId);
    }
}
