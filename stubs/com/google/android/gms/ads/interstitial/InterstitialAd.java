// Stand-in for the ads SDK's InterstitialAd: showing it puts nothing on screen and reports it dismissed at once.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    public final String adUnitId;
    public boolean shown;

    public InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** onDismissed runs on the main thread right after the call returns. */
    public void show(Activity activity, Runnable onDismissed) {
        shown = true;
        new Handler(Looper.getMainLooper()).post(onDismissed);
    }
}
