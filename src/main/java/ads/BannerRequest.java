package ads;

import base.AdRequestOptions;

/**
 * The request a banner view loads.
 */
public class BannerRequest extends e2.e_2 {

    public BannerRequest(AdRequestOptions options) {
        super(options);
    }
}
