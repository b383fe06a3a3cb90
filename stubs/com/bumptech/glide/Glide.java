// Stand-in for Glide: the singleton with its caches (source data, decoded results, read buffers), decode threads and request managers.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Glide {
    private static final Glide instance = new Glide();

    /**
     * Source bytes are kept in memory here, up to 16 MiB, so nothing outlives the process, unlike
     * Glide's disk cache.
     */
    public final Cache diskCache = new Cache(16L << 20);
    public final Cache memoryCache = new Cache(Math.max(4L << 20, Runtime.getRuntime().maxMemory() / 8));
    public final Cache arrayPool = new Cache(256L << 10);
    final ExecutorService decoders = Executors.newCachedThreadPool();
    // The request each ImageView waits for; an older request's result is dropped.
    final Map<Object, Object> running = Collections.synchronizedMap(new WeakHashMap<>());

    private Glide() {
    }

    public static Glide get(Context context) {
        return instance;
    }

    /**
     * Each call gives a new manager with no lifecycle, so requests are neither paused nor cleared
     * when the activity stops, as Glide's lifecycle-bound managers are.
     */
    public static RequestManager with(Context context) {
        return new RequestManager(instance, context);
    }

    // The model's bytes: http(s) with the timeout, file:, content: and android.resource: URIs, plain paths.
    byte[] fetch(Context context, String url, int timeoutMs, boolean keepData) throws IOException {
        byte[] cached = (byte[]) diskCache.get(url);
        if (cached != null) return cached;
        HttpURLConnection conn = null;
        InputStream in;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            if (conn.getResponseCode() / 100 != 2) throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            in = conn.getInputStream();
        } else if (url.startsWith("file:")) {
            in = new FileInputStream(Uri.parse(url).getPath());
        } else if (url.startsWith("content:") || url.startsWith("android.resource:")) {
            in = context.getContentResolver().openInputStream(Uri.parse(url));
        } else {
            in = new FileInputStream(url);
        }
        try {
            byte[] buffer = (byte[]) arrayPool.remove("buffer");
            if (buffer == null) buffer = new byte[64 << 10];
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            arrayPool.put("buffer", buffer, buffer.length);
            byte[] data = out.toByteArray();
            if (keepData) diskCache.put(url, data, data.length);
            return data;
        } finally {
            in.close();
            if (conn != null) conn.disconnect();
        }
    }

    static Bitmap decode(byte[] data) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) throw new IOException("Not an image");
        return bitmap;
    }

    static long sizeOf(Object resource) {
        if (resource instanceof BitmapDrawable) resource = ((BitmapDrawable) resource).getBitmap();
        return resource instanceof Bitmap ? ((Bitmap) resource).getByteCount() : 1;
    }

    // The source-data cache plays the disk cache's part.
    public void clearDiskCache() {
        // This runs on any thread here, while Glide's clearDiskCache throws when called on the
        // main thread.
        diskCache.clearMemory();
    }

    // A size-bounded LRU map; trimToSize(size) trims to size, clearMemory() empties it.
    public static final class Cache {
        private final LinkedHashMap<Object, Object[]> map = new LinkedHashMap<>(16, 0.75f, true);
        private final long maxSize;
        private long size;

        Cache(long maxSize) {
            this.maxSize = maxSize;
        }

        synchronized Object get(Object key) {
            Object[] entry = map.get(key);
            return entry == null ? null : entry[0];
        }

        synchronized Object remove(Object key) {
            Object[] entry = map.remove(key);
            if (entry == null) return null;
            size -= (Long) entry[1];
            return entry[0];
        }

        synchronized void put(Object key, Object value, long bytes) {
            remove(key);
            map.put(key, new Object[]{value, bytes});
            size += bytes;
            trimToSize(maxSize);
        }

        public synchronized void trimToSize(long target) {
            Iterator<Map.Entry<Object, Object[]>> it = map.entrySet().iterator();
            while (size > target && it.hasNext()) {
                size -= (Long) it.next().getValue()[1];
                it.remove();
            }
        }

        public void clearMemory() {
            trimToSize(-1);
        }
    }
}
