package listeners;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.internal.ads.As;
import com.galnonia.lifehacks.activities.QuotePreviewActivity;

import utils.AppUtils;

/**
 * Banner events. kind 2: the preview screen, whose ad container shows once the banner has loaded
 * and is hidden when it fails.
 */
public final class AdEventListener extends AdListener {

    public final int kind;
    public final QuotePreviewActivity activity;

    public AdEventListener(int kind, QuotePreviewActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        if (activity.adContainer != null) activity.adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(As error) {
        if (activity.adContainer != null) activity.adContainer.setVisibility(View.GONE);
        AppUtils.logEvent(activity.analytics, activity.tag, "PREVIEW_SCREEN", "BANNER_FAILED");
    }
}
