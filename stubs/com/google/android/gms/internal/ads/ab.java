// Stand-in for the ads SDK's NativeAd (shrunk name ab): an ad of a few short text fields; a() and destroy() release it.
package com.google.android.gms.internal.ads;

public class ab {
    public final String headline, body, callToAction;
    public boolean destroyed;

    public ab(String headline, String body, String callToAction) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
    }

    public void a() {
        destroy();
    }

    public void destroy() {
        destroyed = true;
    }
}
