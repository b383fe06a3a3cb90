/*
 * Ad listener for the dashboard's native ad. Only a load failure is handled: the main_content view
 * is hidden if the layout has one, and an event is logged.
 */
package callbacks;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.internal.ads.As;
import com.galnonia.lifehacks.activities.MainActivity;

import utils.AppUtils;

/**
 * Native ad events. kind 1: the dashboard's native ad; when it fails, its frame stays hidden.
 */
public final class NativeAdListener extends AdListener {

    public final int kind;
    public final MainActivity activity;

    public NativeAdListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(As error) {
        // The id comes from the app.galnonia.brief R class, so findViewById returns null when the
        // current layout has no such view, and then nothing is hidden.
        View content = activity.findViewById(app.galnonia.brief.R.id.main_content);
        if (content != null) content.setVisibility(View.GONE);
        AppUtils.logEvent(activity.analytics, activity.logTag, "DASHBOARD", "NATIVE_AD_FAILED");
    }
}
