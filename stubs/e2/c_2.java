// Stand-in for the ads SDK's AdLoader.Builder (shrunk e2.c_2): b(callback) forAdLoaded, b.A2(options), c(listener), a() build.
package e2;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.internal.ads.G7;

import ads.NativeAdLoadedCallback;

public class c_2 {
    public final Context context;
    public final String adUnitId;
    /** The native ad options sink. */
    public final Options b = new Options();
    NativeAdLoadedCallback callback;
    AdListener listener;

    /**
     * Null context and ad unit id are accepted unchecked; the SDK's builder throws on a null
     * context.
     */
    public c_2(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public c_2 b(NativeAdLoadedCallback callback) {
        this.callback = callback;
        return this;
    }

    public c_2 c(AdListener listener) {
        this.listener = listener;
        return this;
    }

    public d_2 a() {
        return new d_2(this);
    }

    public static final class Options {
        public G7 options;

        public void A2(G7 options) throws RemoteException {
            this.options = options;
        }
    }
}
