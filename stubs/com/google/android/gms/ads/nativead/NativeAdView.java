// Stand-in for the ads SDK's NativeAdView: a plain container, marked as an ad, holding a native ad's views.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.ab;

public class NativeAdView extends FrameLayout {
    public View headlineView, bodyView, callToActionView;
    public ab nativeAd;

    public NativeAdView(Context context) {
        this(context, null);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentDescription("Advertisement");
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    /**
     * Only stores the ad, where the SDK's view registers it for impression and click tracking.
     */
    public void setNativeAd(ab ad) {
        nativeAd = ad;
    }
}
