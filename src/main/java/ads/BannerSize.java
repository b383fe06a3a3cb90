package ads;

/**
 * A banner's size in dp. DEFAULT_SIZE is the standard 320 x 50 banner.
 */
public final class BannerSize {

    public static final BannerSize DEFAULT_SIZE = new BannerSize(320, 50);

    public final int width, height;

    public BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
