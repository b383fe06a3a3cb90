// Stand-in for Glide's DiskCacheStrategy constants under their shrunk names (a = ALL, c = DATA).
package k1;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class p_2 {
    public static final DiskCacheStrategy a = DiskCacheStrategy.ALL;
    public static final DiskCacheStrategy c = DiskCacheStrategy.DATA;
}
