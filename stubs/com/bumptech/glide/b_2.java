// Stand-in for Glide's singleton (shrunk name b_2): the caches, the decode threads and the request managers.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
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

import adapters.GlideRequests;

public class b_2 {

    private static b_2 instance;

    /** Source-data cache (fetched bytes, kept when the disk strategy caches data); n1.a_2 empties it too. */
    public final Cache A = new Cache(16L << 20);
    /** Memory cache of decoded results. */
    public final Cache B = new Cache(Math.max(4L << 20, Runtime.getRuntime().maxMemory() / 8));
    /** Pool of read buffers. */
    public final Cache D = new Cache(256L << 10);
    final ExecutorService decoders = Executors.newFixedThreadPool(4);
    /** The request each ImageView waits for; an older request's result is dropped. */
    final Map<Object, Object> running = Collections.synchronizedMap(new WeakHashMap<>());
    final Context context;

    b_2(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Glide.get(context). */
    public static synchronized b_2 a(Context context) {
        if (instance == null) instance = new b_2(context);
        return instance;
    }

    /** The request-manager retriever (the singleton plays that part). */
    public static b_2 b(Context context) {
        return a(context);
    }

    /** The request manager for a context. */
    public GlideRequests c(Context context) {
        return new GlideRequests(this, context);
    }

    /** Glide.with(context). */
    public static GlideRequests e(Context context) {
        return b(context).c(context);
    }

    /** Reads the model's bytes: http(s) (with the timeout), file, content and android.resource URIs, plain paths. */
    byte[] fetch(Object model, int timeoutMs, boolean cacheData) throws IOException {
        String key = String.valueOf(model);
        byte[] cached = (byte[]) A.get(key);
        if (cached != null) return cached;
        InputStream in;
        HttpURLConnection conn = null;
        if (key.startsWith("http://") || key.startsWith("https://")) {
            conn = (HttpURLConnection) new URL(key).openConnection();
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                conn.disconnect();
                throw new IOException("HTTP " + code + " for " + key);
            }
            in = conn.getInputStream();
        } else if (key.startsWith("file:")) {
            in = new FileInputStream(Uri.parse(key).getPath());
        } else if (key.startsWith("content:") || key.startsWith("android.resource:")) {
            in = context.getContentResolver().openInputStream(Uri.parse(key));
            if (in == null) throw new IOException("no stream for " + key);
        } else {
            in = new FileInputStream(key);
        }
        try {
            byte[] data = readAll(in);
            if (cacheData) A.put(key, data, data.length);
            return data;
        } finally {
            in.close();
            if (conn != null) conn.disconnect();
        }
    }

    private byte[] readAll(InputStream in) throws IOException {
        byte[] buffer;
        synchronized (D) {
            buffer = (byte[]) D.remove("buffer");
        }
        if (buffer == null) buffer = new byte[64 << 10];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        synchronized (D) {
            D.put("buffer", buffer, buffer.length);
        }
        return out.toByteArray();
    }

    static Bitmap decode(byte[] data) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) throw new IOException("not an image (" + data.length + " bytes)");
        return bitmap;
    }

    static long sizeOf(Object resource) {
        if (resource instanceof Bitmap) return ((Bitmap) resource).getByteCount();
        if (resource instanceof BitmapDrawable && ((BitmapDrawable) resource).getBitmap() != null)
            return ((BitmapDrawable) resource).getBitmap().getByteCount();
        return 1;
    }

    /** Clears the data cache (the disk-cache role, run off the main thread by n1.a_2). */
    public void clearDiskCache() {
        A.h();
    }

    /** A size-bounded LRU map. */
    public static final class Cache {
        private final LinkedHashMap<Object, Object[]> map = new LinkedHashMap<>(16, 0.75f, true);
        private final long maxSize;
        private long size;

        Cache(long maxSize) {
            this.maxSize = maxSize;
        }

        public synchronized Object get(Object key) {
            Object[] entry = map.get(key);
            return entry == null ? null : entry[0];
        }

        synchronized Object remove(Object key) {
            Object[] entry = map.remove(key);
            if (entry == null) return null;
            size -= (Long) entry[1];
            return entry[0];
        }

        public synchronized void put(Object key, Object value, long bytes) {
            remove(key);
            map.put(key, new Object[]{value, bytes});
            size += bytes;
            e(maxSize);
        }

        public synchronized int count() {
            return map.size();
        }

        /** Trims to the given size, dropping the least recently used entries first. */
        public synchronized void e(long target) {
            Iterator<Map.Entry<Object, Object[]>> it = map.entrySet().iterator();
            while (size > target && it.hasNext()) {
                size -= (Long) it.next().getValue()[1];
                it.remove();
            }
        }

        /** Clears the whole cache (bitmap-pool clearMemory). */
        public void h() {
            e(-1);
        }

        /** Clears the whole cache (array-pool clearMemory). */
        public void a() {
            e(-1);
        }
    }
}
