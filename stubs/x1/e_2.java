// Stand-in for Glide's PreloadTarget: the load only fills the caches.
package x1;

import android.graphics.drawable.Drawable;

public final class e_2 implements com.bumptech.glide.RequestBuilder.Target {

    public e_2(Object requestManager) {
    }

    public void onResourceReady(Object resource) {
    }

    public void onLoadFailed(Drawable errorDrawable) {
    }

    public void onLoadCleared(Drawable placeholder) {
    }
}
