package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galnonia.lifehacks.activities.MainActivity;

import utils.AppUtils;

// A tap on the dashboard's promo banner: opens the promoted app's store page.
public class PromoClickListener implements View.OnClickListener {

    /**
     * Starts the store intent; activity only supplies the analytics instance and log tag.
     */
    public final Context context;
    public final MainActivity activity;
    public final String packageName;
    public final String appName;

    public PromoClickListener(Context context, MainActivity activity, String packageName, String appName) {
        this.context = context;
        this.activity = activity;
        this.packageName = packageName;
        this.appName = appName;
    }

    @Override
    public void onClick(View view) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        // Sits outside the try, so the event is logged even when the store fails to open; appName
        // "Foo" gives action "OPEN_Foo".
        AppUtils.logEvent(activity.analytics, activity.logTag, "PROMO_BANNER", "OPEN_" + appName);
    }
}
