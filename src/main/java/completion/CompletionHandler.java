/*
 * Copies the fetched values onto static fields of AppConfig and MainActivity, where text, flag and
 * list turn an empty value into the field's current one. The copying sits in one try block and the
 * version check in another, so a failure in either is logged and the steps between them still run.
 */
package completion;

import com.galnonia.lifehacks.activities.MainActivity;

import config.RemoteConfigClient;

import org.json.JSONArray;

import tasks.CompletionListener;
import tasks.ResultTask;

import utils.AppConfig;
import utils.AppUtils;

/**
 * Kind 2: the dashboard's remote config arrived. Its values go into the fields the dashboard reads
 * (a key it lacks keeps the field's value); then the exit banner is preloaded, the picture quote
 * set shuffled, the more-apps list parsed, and for a newer version the update dialog shown.
 */
public final class CompletionHandler implements CompletionListener {

    /**
     * onComplete casts these to MainActivity and RemoteConfigClient outside any try, so for kind 2
     * they must be those types or a ClassCastException escapes.
     */
    public final Object target;
    public final int kind;
    public final Object client;

    public CompletionHandler(Object target, int kind, Object client) {
        this.target = target;
        this.kind = kind;
        this.client = client;
    }

    @Override
    public final void onComplete(ResultTask task) {
        if (kind != 2) {
            return;
        }
        MainActivity activity = (MainActivity) target;
        RemoteConfigClient config = (RemoteConfigClient) client;
        try {
            // A failed fetch rethrows its exception into the catch below. No field changes, but
            // the exit banner, the quote shuffle, more-apps and the version check still run on the
            // values already held.
            if (!task.isSuccessful()) {
                throw task.getException();
            }
            AppConfig.articleIdRange = text(config, "article_id_range", AppConfig.articleIdRange);
            AppConfig.articlesCollection = text(config, "articles_collection", AppConfig.articlesCollection);
            AppConfig.pictureQuoteSets = text(config, "picture_quote_sets", AppConfig.pictureQuoteSets);
            // The current number, turned into text, is the default, so an empty key parses back to
            // the same value. A non-numeric value throws NumberFormatException and skips every
            // assignment after this one.
            AppConfig.maxContentRating = Integer.parseInt(text(config, "max_content_rating", "" + AppConfig.maxContentRating));
            AppConfig.exitBannerJson = text(config, "exit_banner_json", AppConfig.exitBannerJson);
            // Replaced only when non-empty; invalid JSON throws and stops the later assignments,
            // while those above stay applied.
            if (!config.getString("promo_apps").isEmpty()) {
                AppConfig.promoApps = new JSONArray(config.getString("promo_apps"));
            }
            MainActivity.showPromoBanner = flag(config, "show_promo_banner", MainActivity.showPromoBanner);
            MainActivity.moreAppsLabel = text(config, "more_apps_label", MainActivity.moreAppsLabel);
            MainActivity.promoLabel = text(config, "promo_label", MainActivity.promoLabel);
            MainActivity.imageSetStrings = list(config, "image_sets", MainActivity.imageSetStrings);
            MainActivity.factTagSets = list(config, "fact_tag_sets", MainActivity.factTagSets);
            MainActivity.quoteTagSets = list(config, "quote_tag_sets", MainActivity.quoteTagSets);
            AppConfig.nativeAdsEnabled = flag(config, "native_ads_enabled", AppConfig.nativeAdsEnabled);
            AppConfig.exitBannerEnabled = flag(config, "exit_banner_enabled", AppConfig.exitBannerEnabled);
            AppConfig.exitAdDialogEnabled = flag(config, "exit_ad_dialog_enabled", AppConfig.exitAdDialogEnabled);
            // Both checks are needed because index 0 is read. An entry such as "travel@setA"
            // yields "setA"; one without '@' throws ArrayIndexOutOfBoundsException into the catch.
            if (MainActivity.factTagSets != null && MainActivity.factTagSets.length > 0) {
                // The Facts list's default set: that of the first "tag@set" entry.
                activity.preferences.putString("KEY_PICTURE_FACT_SET", MainActivity.factTagSets[0].split("@")[1].trim());
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        MainActivity.preloadExitBanner(activity);
        MainActivity.shuffleQuoteSet(activity);
        if (!config.getString("more_apps").isEmpty()) {
            activity.hasMoreApps = true;
            activity.parseMoreApps(config.getString("more_apps"));
        }
        try {
            // An exception here, such as a failed package lookup, is only logged and does not undo
            // the steps above.
            if (config.getLong("latest_version_code") > activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0).getLongVersionCode()) {
                activity.showUpdateDialog();
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    private static String text(RemoteConfigClient config, String key, String current) {
        String value = config.getString(key);
        return value.isEmpty() ? current : value;
    }

    private static boolean flag(RemoteConfigClient config, String key, boolean current) {
        return config.getString(key).isEmpty() ? current : config.getBoolean(key);
    }

    /** A JSON array of strings. */
    private static String[] list(RemoteConfigClient config, String key, String[] current) throws Exception {
        // An empty value keeps current. Otherwise the value must parse as a JSON array, and parse
        // errors propagate to the catch in onComplete.
        if (config.getString(key).isEmpty()) {
            return current;
        }
        JSONArray array = new JSONArray(config.getString(key));
        String[] items = new String[array.length()];
        for (int i = 0; i < items.length; i++) {
            items[i] = array.getString(i);
        }
        return items;
    }
}
