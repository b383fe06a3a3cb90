/*
 * Click handler whose only active kind is 10, which hands the click to the activity's back
 * handling; any other kind ignores the click.
 */
package base;

import android.app.Activity;
import android.view.View;

/** Bar clicks; kind 10 is the toolbar's back arrow. */
public class ActionClickListener implements View.OnClickListener {

    public final int kind;
    public final Activity activity;

    public ActionClickListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (kind == 10) activity.onBackPressed();
    }
}
