// Stand-in for Glide's default disk cache strategy constant (DiskCacheStrategy.AUTOMATIC).
package cache;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class CacheStrategy {
    public static final DiskCacheStrategy DEFAULT = DiskCacheStrategy.AUTOMATIC;
}
