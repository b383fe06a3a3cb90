package imageload;

import com.bumptech.glide.RequestBuilder;

/**
 * Base of the app's own image targets: the loader reports onResourceReady, onLoadFailed and
 * onLoadCleared to the subclass. kind is the role number the subclass passes (0: a download).
 */
public abstract class ImageLoadTarget implements RequestBuilder.Target {

    public final int targetKind;

    public ImageLoadTarget(int kind) {
        this.targetKind = kind;
    }
}
