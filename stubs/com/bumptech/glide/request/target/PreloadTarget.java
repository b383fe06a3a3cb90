// Stand-in for Glide's PreloadTarget: the load only fills the caches.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

public final class PreloadTarget implements com.bumptech.glide.RequestBuilder.Target {

    public PreloadTarget(Object requestManager) {
    }

    public void onResourceReady(Object resource) {
    }

    public void onLoadFailed(Drawable errorDrawable) {
    }

    public void onLoadCleared(Drawable placeholder) {
    }
}
