// Stand-in for the ads SDK's AdLoader (shrunk e2.d_2): b(request) delivers one native ad of short texts on the main thread.
package e2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.As;
import com.google.android.gms.internal.ads.ab;

public class d_2 {
    final c_2 builder;

    d_2(c_2 builder) {
        this.builder = builder;
    }

    /** An empty ad unit id fails, as the real SDK's invalid request does. */
    public void b(e_2 request) {
        ab ad = new ab("Sponsored", "An ad stands here.", "Open");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (builder.adUnitId == null || builder.adUnitId.isEmpty()) {
                if (builder.listener != null) builder.listener.onAdFailedToLoad(new As(1, "Invalid ad unit id"));
                return;
            }
            if (builder.callback != null) builder.callback.onNativeAdLoaded(ad);
            if (builder.listener != null) builder.listener.onAdLoaded();
        });
    }
}
