package completion;

import com.galnonia.lifehacks.activities.MainActivity;

import config.RemoteConfigClient;

import org.json.JSONArray;

import tasks.CompletionListener;
import tasks.ResultTask;

import utils.AdManager;
import utils.AppConfig;
import utils.AppUtils;

/**
 * Task outcomes. Kind 2: the dashboard's remote-config fetch finished. The activated values go
 * into the config fields the dashboard reads (a key the config lacks keeps the field's value, so
 * a failed fetch changes nothing). Then the exit banner is preloaded, the picture quote set
 * shuffled, the more-apps list parsed and, for a newer version, the update dialog shown. The rows
 * that read these fields load later (MainDelayedTask 7).
 */
public final class CompletionHandler implements CompletionListener {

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
        switch (kind) {
            case 2:
                onRemoteConfig(task);
                break;
            default:
                break;
        }
    }

    private void onRemoteConfig(ResultTask task) {
        MainActivity activity = (MainActivity) target;
        RemoteConfigClient config = (RemoteConfigClient) client;
        String moreApps = "";
        long latestVersion = 0L;
        try {
            if (task.isSuccessful()) {
                AppConfig.articleIdRange = text(config, "article_id_range", AppConfig.articleIdRange);
                AppConfig.articlesCollection = text(config, "articles_collection", AppConfig.articlesCollection);
                AppConfig.pictureQuoteSets = text(config, "picture_quote_sets", AppConfig.pictureQuoteSets);
                AppConfig.maxContentRating = (int) number(config, "max_content_rating", AppConfig.maxContentRating);
                AppConfig.exitBannerJson = text(config, "exit_banner_json", AppConfig.exitBannerJson);
                if (!config.getString("promo_apps").isEmpty()) {
                    AppConfig.promoApps = new JSONArray(config.getString("promo_apps"));
                }
                MainActivity.showPromoBanner = flag(config, "show_promo_banner", MainActivity.showPromoBanner);
                MainActivity.moreAppsLabel = text(config, "more_apps_label", MainActivity.moreAppsLabel);
                MainActivity.promoLabel = text(config, "promo_label", MainActivity.promoLabel);
                MainActivity.imageSetStrings = list(config, "image_sets", MainActivity.imageSetStrings);
                MainActivity.factTagSets = list(config, "fact_tag_sets", MainActivity.factTagSets);
                MainActivity.quoteTagSets = list(config, "quote_tag_sets", MainActivity.quoteTagSets);
                AdManager.nativeAdsEnabled = flag(config, "native_ads_enabled", AdManager.nativeAdsEnabled);
                AdManager.exitBannerEnabled = flag(config, "exit_banner_enabled", AdManager.exitBannerEnabled);
                AdManager.exitAdDialogEnabled = flag(config, "exit_ad_dialog_enabled", AdManager.exitAdDialogEnabled);
                moreApps = config.getString("more_apps");
                latestVersion = config.getLong("latest_version_code");
            } else {
                AppUtils.logException(task.getException());
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }

        MainActivity.preloadExitBanner(activity);
        MainActivity.shuffleQuoteSet(activity);
        if (!moreApps.isEmpty()) {
            activity.parseMoreApps(moreApps);
            activity.hasMoreApps = true;
        }
        try {
            long installed = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0).getLongVersionCode();
            if (latestVersion > installed) {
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

    private static long number(RemoteConfigClient config, String key, long current) {
        return config.getString(key).isEmpty() ? current : config.getLong(key);
    }

    /** A JSON array of strings. */
    private static String[] list(RemoteConfigClient config, String key, String[] current) throws Exception {
        String value = config.getString(key);
        if (value.isEmpty()) {
            return current;
        }
        JSONArray array = new JSONArray(value);
        String[] items = new String[array.length()];
        for (int i = 0; i < items.length; i++) {
            items[i] = array.getString(i);
        }
        return items;
    }
}
