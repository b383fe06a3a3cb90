package ads;

import android.content.Context;

/** The banner view under the name its screen uses; see BannerView. */
public class AdManager extends BannerView {

    public AdManager(Context context) {
        super(context);
    }
}
