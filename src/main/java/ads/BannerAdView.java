package ads;

import android.content.Context;

/** The banner view under the name its screen uses; see BannerView. */
public class BannerAdView extends BannerView {

    public BannerAdView(Context context) {
        super(context);
    }
}
