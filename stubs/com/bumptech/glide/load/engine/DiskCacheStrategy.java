// Stand-in for Glide's DiskCacheStrategy: whether fetched source data is kept for later requests.
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy(true, true);
    public static final DiskCacheStrategy DATA = new DiskCacheStrategy(true, true);
    public static final DiskCacheStrategy AUTOMATIC = new DiskCacheStrategy(true, false);

    public final boolean cacheRemoteData, cacheLocalData;

    private DiskCacheStrategy(boolean cacheRemoteData, boolean cacheLocalData) {
        this.cacheRemoteData = cacheRemoteData;
        this.cacheLocalData = cacheLocalData;
    }
}
