// Stand-in for Glide's PreloadTarget: the load only fills the caches, the result is not shown anywhere.
package x1;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;

public final class e_2 implements RequestBuilder.Target {
    public final Object requestManager;

    public e_2(Object requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public void onResourceReady(Object resource) {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
