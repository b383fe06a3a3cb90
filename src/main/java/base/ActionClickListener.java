package base;

import android.app.Activity;
import android.view.View;

/**
 * Click actions of a screen's bars; kind 10 is the toolbar's back arrow, which goes back.
 */
public class ActionClickListener implements View.OnClickListener {

    public final int kind;
    public final Activity activity;

    public ActionClickListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 10:
                activity.onBackPressed();
                break;
            default:
                break;
        }
    }
}
