package imageload;

/**
 * Base of the app's own image targets (kind 0: a download, 1: the promo banner); the loader
 * reports onResourceReady, onLoadFailed and onLoadCleared to them.
 */
public abstract class ImageLoadTarget implements com.bumptech.glide.RequestBuilder.Target {

    public final int targetKind;

    public ImageLoadTarget(int kind) {
        this.targetKind = kind;
    }
}
