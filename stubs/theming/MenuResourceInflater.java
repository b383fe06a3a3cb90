// Stand-in for AppCompat's SupportMenuInflater under its second name: the same as ui.PopupMenuInflater.
package theming;

import android.content.Context;

public class MenuResourceInflater extends ui.PopupMenuInflater {
    public MenuResourceInflater(Context context) {
        super(context);
    }
}
