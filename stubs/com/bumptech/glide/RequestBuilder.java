// Stand-in for Glide's RequestBuilder: one request, decoded off the main thread and delivered through the executor.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;

import com.bumptech.glide.util.Executors;

public class RequestBuilder {

    public interface Target {
        default void onLoadStarted(Drawable placeholder) {
        }

        void onResourceReady(Object resource);

        void onLoadFailed(Drawable errorDrawable);

        void onLoadCleared(Drawable placeholder);
    }

    // Told of the outcome first; returning true keeps the target from being told.
    public interface Listener {
        boolean onLoadFailed(Exception e, Object model);

        boolean onResourceReady(Object resource, Object model);
    }

    public final RequestManager requestManager;
    final Glide glide;
    final Context context;
    final boolean asBitmap;
    Object model;
    int errorId, placeholderId;
    int timeoutMs = 2500;
    DiskCacheStrategy strategy = DiskCacheStrategy.AUTOMATIC;
    Listener listener;
    protected ImageView.ScaleType scaleType;

    RequestBuilder(RequestManager manager, boolean asBitmap) {
        this.requestManager = manager;
        this.glide = manager.glide;
        this.context = manager.context;
        this.asBitmap = asBitmap;
    }

    public RequestBuilder load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder timeout(int ms) {
        this.timeoutMs = ms;
        return this;
    }

    public RequestBuilder error(int drawableId) {
        this.errorId = drawableId;
        return this;
    }

    public RequestBuilder placeholder(int drawableId) {
        this.placeholderId = drawableId;
        return this;
    }

    /**
     * Only the ImageView's scale type changes, and only for into(ImageView); Glide instead
     * transforms the decoded bitmap, so custom targets and bitmaps get no fit or crop here.
     */
    public RequestBuilder fitCenter() {
        this.scaleType = ImageView.ScaleType.FIT_CENTER;
        return this;
    }

    public RequestBuilder centerCrop() {
        this.scaleType = ImageView.ScaleType.CENTER_CROP;
        return this;
    }

    public RequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        this.strategy = strategy;
        return this;
    }

    public RequestBuilder listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * No main-thread check is made here, unlike Glide, whose into(ImageView) throws when called
     * off the main thread.
     */
    public void into(ImageView view) {
        start(new ViewTarget(view, scaleType), null, Executors.mainThreadExecutor());
    }

    public void into(Target target) {
        start(target, null, Executors.mainThreadExecutor());
    }

    // into(target, listener, options, callbackExecutor); the options are this request's own.
    public void into(Target target, Listener listener, RequestBuilder options, Executor executor) {
        start(target, listener, executor);
    }

    void start(Target target, Listener extra, Executor executor) {
        Object token = new Object();
        // A newer request on the same view only makes deliver drop this one's result, and the
        // older decode still runs, whereas Glide cancels the earlier request.
        if (target instanceof ViewTarget) glide.running.put(((ViewTarget) target).view, token);
        Object source = source();
        String key = source instanceof String || source instanceof Integer ? asBitmap + ":" + source : null;
        Object cached = key == null ? null : glide.memoryCache.get(key);
        if (cached != null) {
            executor.execute(() -> deliver(target, extra, token, cached, null));
            return;
        }
        target.onLoadStarted(drawable(placeholderId));
        glide.decoders.execute(() -> {
            Object resource = null;
            Exception failure = null;
            try {
                resource = decode(source);
                if (key != null) glide.memoryCache.put(key, resource, Glide.sizeOf(resource));
            } catch (Exception | OutOfMemoryError e) {
                failure = e instanceof Exception ? (Exception) e : new IOException(e);
            }
            Object result = resource;
            Exception error = failure;
            executor.execute(() -> deliver(target, extra, token, result, error));
        });
    }

    private void deliver(Target target, Listener extra, Object token, Object resource, Exception error) {
        if (target instanceof ViewTarget && glide.running.get(((ViewTarget) target).view) != token) return;
        if (error == null) {
            if (listener != null && listener.onResourceReady(resource, model)) return;
            if (extra != null && extra.onResourceReady(resource, model)) return;
            target.onResourceReady(resource);
        } else {
            if (listener != null && listener.onLoadFailed(error, model)) return;
            if (extra != null && extra.onLoadFailed(error, model)) return;
            target.onLoadFailed(drawable(errorId != 0 ? errorId : placeholderId));
        }
    }

    // Strings, Uris and storage references (whose toString is their URL) load by URL.
    private Object source() {
        if (model instanceof File) return ((File) model).getPath();
        if (model == null || model instanceof Drawable || model instanceof Bitmap || model instanceof Integer) return model;
        return model.toString();
    }

    private Object decode(Object source) throws IOException {
        if (source == null) throw new IOException("No model to load");
        if (source instanceof Drawable) return asBitmap ? toBitmap((Drawable) source) : source;
        Bitmap bitmap;
        if (source instanceof Bitmap) {
            bitmap = (Bitmap) source;
        } else if (source instanceof Integer) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), (Integer) source);
            if (bitmap == null) bitmap = toBitmap(context.getDrawable((Integer) source));
        } else {
            String url = (String) source;
            boolean remote = url.startsWith("http://") || url.startsWith("https://");
            bitmap = Glide.decode(glide.fetch(context, url, timeoutMs,
                    remote ? strategy.cacheRemoteData : strategy.cacheLocalData));
        }
        return asBitmap ? bitmap : new BitmapDrawable(context.getResources(), bitmap);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();
        int w = Math.max(1, drawable.getIntrinsicWidth()), h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    private Drawable drawable(int id) {
        return id == 0 ? null : context.getDrawable(id);
    }

    static final class ViewTarget implements Target {
        final ImageView view;
        final ImageView.ScaleType scaleType;

        ViewTarget(ImageView view, ImageView.ScaleType scaleType) {
            this.view = view;
            this.scaleType = scaleType;
        }

        /**
         * A null placeholder or error drawable leaves the previous image showing in this stub,
         * whereas Glide's ImageViewTarget sets the null and clears the view.
         */
        @Override
        public void onLoadStarted(Drawable placeholder) {
            if (placeholder != null) view.setImageDrawable(placeholder);
        }

        @Override
        public void onResourceReady(Object resource) {
            if (scaleType != null) view.setScaleType(scaleType);
            if (resource instanceof Bitmap) view.setImageBitmap((Bitmap) resource);
            else view.setImageDrawable((Drawable) resource);
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            if (errorDrawable != null) view.setImageDrawable(errorDrawable);
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            view.setImageDrawable(placeholder);
        }
    }
}
