// Stand-in for the ads SDK's native ad options (shrunk G7), kept by the loader builder.
package com.google.android.gms.internal.ads;

public class G7 {
    public final l2.Z0_2 videoOptions;

    public G7(int version, boolean returnUrls, int imageOrientation, boolean multipleImages, int adChoicesPlacement,
              l2.Z0_2 videoOptions, boolean customMute, int mediaAspectRatio, int swipeDirection, boolean customClick) {
        this.videoOptions = videoOptions;
    }
}
