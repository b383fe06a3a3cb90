// Stand-in for the ads SDK's NativeAd.OnNativeAdLoadedListener: told of each native ad the loader delivers.
package ads;

import com.google.android.gms.internal.ads.ab;

public interface NativeAdLoadedCallback {
    void onNativeAdLoaded(ab ad);
}
