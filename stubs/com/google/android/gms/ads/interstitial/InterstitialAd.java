// Stand-in for the ads SDK's InterstitialAd: showing it puts nothing on screen and reports it dismissed at once.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    public final String adUnitId;

    public InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void show(Activity activity, Runnable onDismissed) {
        new Handler(Looper.getMainLooper()).post(onDismissed);
    }
}
