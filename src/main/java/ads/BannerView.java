package ads;

import android.content.Context;

/**
 * The banner view of the detail, picture detail and preview screens.
 */
public class BannerView extends e2.g_2 {

    public BannerView(Context context) {
        super(context);
    }

    public void setAdSize(BannerSize size) {
        setAdSize(size.width, size.height);
    }

    public void load(BannerRequest request) {
        loadAd(request);
    }
}
