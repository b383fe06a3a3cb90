/*
 * Shows a newly loaded native ad in MainActivity's native ad frame. At most one ad is kept in
 * activity.adManager: the previous one is destroyed before the new one is stored. If the activity
 * is going away, ad.a() is called and nothing is stored or shown.
 */
package app.ui.listeners;

import com.galnonia.lifehacks.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.internal.ads.ab;
import com.galnonia.lifehacks.activities.MainActivity;

/**
 * Shows a loaded native ad in MainActivity.
 */
public final class NativeAdLoadedListener implements ads.NativeAdLoadedCallback {

    public final MainActivity activity;

    public NativeAdLoadedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNativeAdLoaded(ab ad) {
        // An ad arriving after destroy, while finishing or during a configuration change is not
        // attached to views that are being torn down.
        if (activity.isDestroyed() || activity.isFinishing() || activity.isChangingConfigurations()) {
            ad.a();
            return;
        }
        if (activity.adManager != null) {
            activity.adManager.destroy();
        }
        activity.adManager = ad;
        FrameLayout parentView = (FrameLayout) activity.findViewById(app.galnonia.brief.R.id.frameLayoutNativeAdFrame);
        View adView = activity.getLayoutInflater().inflate(R.layout.layout_native_ad, parentView, false);
        utils.AppConfig.populateNativeAdView(ad, adView.findViewById(app.galnonia.brief.R.id.frameNativeAdView));
        // Old views are removed first, so the frame holds only this ad. main_content becomes
        // visible only once the ad view is in place.
        parentView.removeAllViews();
        parentView.addView(adView);
        ((RelativeLayout) activity.findViewById(app.galnonia.brief.R.id.main_content)).setVisibility(View.VISIBLE);
    }
}
