// Stand-in for the ads SDK's native ad options (shrunk name G7), kept by the loader builder.
package com.google.android.gms.internal.ads;

import l2.Z0_2;

public class G7 {
    public final int adChoicesPlacement;
    public final Z0_2 videoOptions;

    public G7(int version, boolean returnUrlsForImageAssets, int imageOrientation, boolean requestMultipleImages,
              int adChoicesPlacement, Z0_2 videoOptions, boolean customMuteThisAd, int mediaAspectRatio,
              int swipeGestureDirection, boolean customClickGesture) {
        this.adChoicesPlacement = adChoicesPlacement;
        this.videoOptions = videoOptions;
    }
}
