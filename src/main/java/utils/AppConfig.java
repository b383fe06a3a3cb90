package utils;

import com.galnonia.lifehacks.R;

public class AppConfig {

    /** A context whose configuration carries the given language, for attachBaseContext. */
    public static android.content.Context wrapContext(android.content.Context context, String language) {
        return context.createConfigurationContext(localeConfiguration(context.getResources().getConfiguration(), language));
    }

    /** Makes the given language the default locale and that of the context's resources. */
    public static void applyLocale(android.content.Context context, String language) {
        android.content.res.Resources resources = context.getResources();
        resources.updateConfiguration(localeConfiguration(resources.getConfiguration(), language), resources.getDisplayMetrics());
    }

    // Makes the language the default locale; a copy of configuration carrying it.
    private static android.content.res.Configuration localeConfiguration(android.content.res.Configuration current, String language) {
        java.util.Locale locale = new java.util.Locale(language);
        java.util.Locale.setDefault(locale);
        android.content.res.Configuration configuration = new android.content.res.Configuration(current);
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        return configuration;
    }

    // Remote-config values (completion.CompletionHandler fills them).
    public static String articleIdRange = "";
    public static String articlesCollection = "articles";
    public static String pictureQuoteSets = "quotes";
    public static int maxContentRating = Integer.MAX_VALUE;
    public static String exitBannerJson = "";
    public static org.json.JSONArray promoApps = null;

    // Ads: consent recorded / given in this run; banners and interstitials on (initAds: KEY_AD_ENABLED).
    public static boolean canRequestAds, adsAllowed, adsEnabled, bGoogleAds;
    public static boolean nativeAdsEnabled = true, exitAdDialogEnabled, exitBannerEnabled;
    public static e2.g_2 bannerAd;
    public static int bannerHeight;
    // bannerPending: the dashboard's banner waits for a full-screen ad to close.
    public static boolean bannerPending, bannerLoading, fullScreenAdShowing;
    public static com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    public static com.google.android.gms.internal.ads.ab exitNativeAd;
    // Actions since the last interstitial; one shows once this reaches INTERSTITIAL_EVERY.
    public static int actionCount, downloadCount;
    public static final int INTERSTITIAL_EVERY = 3;

    public static void initAds(android.content.Context context) {
        adsEnabled = bGoogleAds = AppPrefs.getInstance(context).getBoolean("KEY_AD_ENABLED");
        bannerHeight = Math.round(ads.BannerSize.DEFAULT_SIZE.height * context.getResources().getDisplayMetrics().density);
    }

    // Puts a banner into the screen's container (the screen's last banner when it has one).
    public static void showBanner(android.app.Activity activity, android.view.ViewGroup container,
                                  com.google.firebase.analytics.FirebaseAnalytics analytics) {
        e2.g_2 banner = bannerAd != null && bannerAd.getContext() == activity && !bannerAd.destroyed
                ? bannerAd : new e2.g_2(activity);
        banner.f(activity, container, true);
        bannerAd = banner;
        AppUtils.logEvent(analytics, activity.getClass().getSimpleName(), "ADS", "BANNER_SHOWN");
    }

    // Readies the next interstitial and the exit dialog's native ad.
    public static void loadInterstitial(android.app.Activity activity) {
        if (interstitialAd == null) {
            interstitialAd = new com.google.android.gms.ads.interstitial.InterstitialAd(
                    activity.getString(app.galnonia.brief.R.string.interstitial_ad_id));
        }
        if (exitNativeAd == null) {
            new e2.c_2(activity, activity.getString(app.galnonia.brief.R.string.native_ad_id))
                    .b(ad -> exitNativeAd = ad).a().b(new e2.e_2(new f.V_2(20)));
        }
    }

    // Shows a due interstitial, then brings the screen's banner back; with finish the screen closes after it.
    public static void showInterstitial(android.app.Activity activity, boolean finish) {
        if (adsEnabled && interstitialAd != null && actionCount >= INTERSTITIAL_EVERY && !activity.isFinishing()) {
            com.google.android.gms.ads.interstitial.InterstitialAd ad = interstitialAd;
            interstitialAd = null;
            actionCount = 0;
            fullScreenAdShowing = true;
            AdVisibilityListener listener = visibilityListener(activity);
            if (listener != null) listener.onAdVisibilityChanged(true);
            ad.show(activity, () -> {
                fullScreenAdShowing = false;
                loadInterstitial(activity);
                if (listener != null) listener.onAdVisibilityChanged(false);
                if (finish) activity.finish();
            });
        } else if (finish) {
            activity.finish();
        }
    }

    static AdVisibilityListener visibilityListener(android.app.Activity activity) {
        if (activity instanceof com.galnonia.lifehacks.activities.MainActivity)
            return new app.callbacks.TaskCallbackAdapter(23, activity);
        if (activity instanceof com.galnonia.lifehacks.activities.CategoryListActivity)
            return new app.callbacks.TaskCallbackAdapter(20, new helpers.ActivityHolder(activity));
        if (activity instanceof com.galnonia.lifehacks.activities.DetailQuoteImageActivity)
            return new app.callbacks.TaskCallbackAdapter(22, new listeners.QuoteImageAdListener(
                    (com.galnonia.lifehacks.activities.DetailQuoteImageActivity) activity));
        if (activity instanceof com.galnonia.lifehacks.activities.TextQuotesListActivity)
            return new app.callbacks.TaskCallbackAdapter(26, new listeners.TextQuotesAdListener(
                    (com.galnonia.lifehacks.activities.TextQuotesListActivity) activity));
        if (activity instanceof com.galnonia.lifehacks.activities.WallpaperActivity)
            return new app.callbacks.TaskCallbackAdapter(27, new helpers.ActivityHolder(activity));
        return null;
    }

    public static void countClick() {
        actionCount++;
    }

    public static void logRecordActionCount() {
        countClick();
        // The reader's own count (DetailActivity stops showing the swipe hint after 3 actions).
        com.galnonia.lifehacks.activities.MainActivity.actionCount++;
    }

    public static void resetAds() {
        actionCount = 0;
    }

    public static void populateNativeAdView(com.google.android.gms.internal.ads.ab ad,
                                            com.google.android.gms.ads.nativead.NativeAdView adView) {
        android.content.Context context = adView.getContext();
        android.widget.LinearLayout column = new android.widget.LinearLayout(context);
        column.setOrientation(android.widget.LinearLayout.VERTICAL);
        android.widget.TextView headline = new android.widget.TextView(context);
        headline.setText(ad.headline);
        android.widget.TextView body = new android.widget.TextView(context);
        body.setText(ad.body);
        android.widget.Button action = new android.widget.Button(context);
        action.setText(ad.callToAction);
        column.addView(headline);
        column.addView(body);
        column.addView(action);
        adView.removeAllViews();
        adView.addView(column);
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(action);
        adView.setNativeAd(ad);
    }

    /** The small-font setting (string R.string.pref_key_small_font), read by the dashboard on resume. */
    public static boolean smallFont;

    // Background colours of the dashboard: type grid tiles (first), favourites tiles (second),
    // quote pages (third), article rows (fourth); the dashboard shuffles them on each resume.
    public static String[] firstPalette = {"#3F51B5", "#009688", "#E91E63", "#FF9800", "#673AB7"};
    public static String[] secondPalette = {"#00796B", "#C2185B", "#512DA8", "#F57C00"};
    public static String[] thirdPalette = {"#283593", "#00695C", "#AD1457", "#4E342E", "#37474F"};
    public static String[] fourthPalette = {"#E8EAF6", "#E0F2F1", "#FCE4EC", "#FFF3E0"};
}
