/*
 * Records the outcome of a consent-information update for MainActivity. It stores whether ads may
 * be requested in the activity's preferences. Only when that flag is true does it allow ads,
 * initialize them and build the ad container.
 */
package app.ui.listeners;

import com.google.android.gms.internal.ads.As;
import com.galnonia.lifehacks.activities.MainActivity;

/**
 * Consent handler for MainActivity; enables ads once they may be requested.
 */
public final class ConsentHandler implements O.k0_2.Listener {

    public final MainActivity activity;

    public ConsentHandler(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The error argument is not read. The decision rests only on canRequestAds(), so a failed
     * update still stores whatever the consent state reports at that moment.
     */
    public final void onConsentInfoUpdated(As consentError) {
        boolean canLoadAds = activity.consentInformation.canRequestAds();
        activity.preferences.putBoolean("KEY_CAN_REQUEST_ADS", canLoadAds);
        if (canLoadAds) {
            utils.AppConfig.adsAllowed = true;
            utils.AppConfig.initAds(activity.getApplicationContext());
            activity.setupAdContainer();
        }
    }
}
