// Stand-in for the ads SDK's AdListener: told when a banner or native ad has loaded or failed.
package com.google.android.gms.ads;

import com.google.android.gms.internal.ads.As;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(As error) {
    }
}
