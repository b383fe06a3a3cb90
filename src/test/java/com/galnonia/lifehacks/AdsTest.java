/*
 * Uses Robolectric to check four things: consent gates ad requests, banners and the dashboard's
 * native ad appear on each screen only when ads are on, a back press with an interstitial due
 * finishes the screen only after the ad has run, and the preview screen completes a request on
 * AppUtils.consentManager when the launch count and rating flag are set. All tests share one
 * AppPrefs instance and the static AppConfig fields. So each test sets the values it depends on
 * before it opens a screen.
 */
package com.galnonia.lifehacks;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.galnonia.lifehacks.activities.*;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.ab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import utils.AppConfig;

/** Ads, consent and review (issue 6) with the plain stand-ins, ads on and off. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    utils.AppPrefs prefs = utils.AppPrefs.getInstance(RuntimeEnvironment.getApplication());

    /**
     * Every screen gets the same extras, which satisfy the screens that read TYPE,
     * MAIN_CATEGORY_NAME or STORY_DESCRIPTION. setup() runs create, start and resume. Idling the
     * main looper afterwards lets posted work, such as ad loading, finish before the caller
     * asserts.
     */
    static <T extends Activity> T open(Class<T> type) {
        T activity = Robolectric.buildActivity(type, new Intent().putExtra("TYPE", "Facts")
                .putExtra("MAIN_CATEGORY_NAME", "Facts").putExtra("STORY_DESCRIPTION", "S")).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Reads the public field named by container through reflection, so a misspelt or non-public
     * field throws here rather than failing the assertion. A screen counts as showing a banner
     * only when that ViewGroup's first child is an e2.g_2.
     */
    static boolean banner(Activity activity, String container) throws Exception {
        ViewGroup group = (ViewGroup) activity.getClass().getField(container).get(activity);
        return group.getChildCount() > 0 && group.getChildAt(0) instanceof e2.g_2;
    }

    /**
     * The preference is written before AppConfig.initAds runs, so the init sees the new value.
     * Swapping the two lines would make it read the previous test's flag.
     */
    void adsOn(boolean on) {
        prefs.putBoolean("KEY_AD_ENABLED", on);
        AppConfig.initAds(RuntimeEnvironment.getApplication());
    }

    @Test
    public void dashboardAsksForConsentAndEnablesAdsOnlyWhenGiven() {
        open(MainActivity.class);
        assertTrue(prefs.getBoolean("KEY_CAN_REQUEST_ADS") && AppConfig.adsAllowed);
        // Stores "required" as the status under P2.Y_2 and clears both ad flags before the second
        // launch. The assertion then expects the dashboard to leave both flags false instead of
        // turning ads on.
        RuntimeEnvironment.getApplication().getSharedPreferences(P2.Y_2.PREFS, 0).edit().putString(P2.Y_2.KEY_STATUS, "required").commit();
        prefs.putBoolean("KEY_CAN_REQUEST_ADS", false);
        AppConfig.adsAllowed = false;
        open(MainActivity.class);
        assertFalse(prefs.getBoolean("KEY_CAN_REQUEST_ADS") || AppConfig.adsAllowed);
    }

    @Test
    public void bannersAndTheNativeAdShowOnlyWithAdsOn() throws Exception {
        // Each assertion in the loop compares against on. The true pass expects every banner and
        // the native ad to be present, and the false pass expects none of them.
        for (boolean on : new boolean[]{true, false}) {
            adsOn(on);
            MainActivity main = open(MainActivity.class);
            assertEquals(on, banner(main, "adContainer"));
            // Requires both a non-null adManager and the NativeAdView holding that same object as
            // its nativeAd, not merely some ad.
            assertEquals(on, main.adManager != null
                    && ((NativeAdView) main.findViewById(R.id.frameNativeAdView)).nativeAd == main.adManager);
            assertEquals(on, banner(open(PictureQuotesListActivity.class), "adContainer"));
            assertEquals(on, banner(open(DetailQuoteImageActivity.class), "adContainer"));
            assertEquals(on, banner(open(DetailActivity.class), "ad_frame"));
            assertEquals(on, banner(open(QuotePreviewActivity.class), "adContainer"));
            // An ad that arrives for a finishing dashboard is destroyed instead of shown.
            main.finish();
            // The listener is handed a fresh ab only after finish(), and the test expects the
            // listener to set its destroyed flag.
            ab late = new ab("Late", "-", "Open");
            new app.ui.listeners.NativeAdLoadedListener(main).onNativeAdLoaded(late);
            assertTrue(late.destroyed);
        }
    }

    @Test
    public void backLeavesAfterTheInterstitialWhichBringsTheBannerBack() throws Exception {
        adsOn(true);
        // Assigns a single e2.g_2 as AppConfig.bannerAd, and each screen in the loop is expected
        // to put it back into its emptied adContainer after the interstitial.
        AppConfig.bannerAd = new e2.g_2(RuntimeEnvironment.getApplication());
        for (Class<? extends Activity> owner : java.util.List.of(DetailQuoteImageActivity.class,
                CategoryListActivity.class, TextQuotesListActivity.class, WallpaperActivity.class)) {
            Activity activity = open(owner);
            AppConfig.loadInterstitial(activity);
            ((ViewGroup) activity.getClass().getField("adContainer").get(activity)).removeAllViews();
            // Setting actionCount to INTERSTITIAL_EVERY makes this back press the one that is due
            // an interstitial. So the screen must stay open until the looper runs the ad's
            // completion.
            AppConfig.actionCount = AppConfig.INTERSTITIAL_EVERY;
            activity.onBackPressed();
            assertFalse(activity.isFinishing());
            ShadowLooper.idleMainLooper();
            assertTrue(owner.getSimpleName(), activity.isFinishing() && banner(activity, "adContainer"));
            // After the ad has run, the test still expects AppConfig.interstitialAd to be non-null
            // for the next screen.
            assertNotNull(AppConfig.interstitialAd);
        }
        PictureQuotesListActivity list = open(PictureQuotesListActivity.class);
        AppConfig.actionCount = AppConfig.INTERSTITIAL_EVERY;
        list.onBackPressed();
        // During the full-screen ad the flag is set and the list stays open; the idle below
        // completes the ad and only then does the list finish.
        assertTrue(AppConfig.fullScreenAdShowing && !list.isFinishing());
        ShadowLooper.idleMainLooper();
        assertTrue(list.isFinishing());
        // With ads off no interstitial is due, so a single back press finishes DetailActivity
        // straight away without idling.
        adsOn(false);
        DetailActivity detail = open(DetailActivity.class);
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void previewRequestsTheReviewWhenDue() {
        // A launch count of 7 together with the rating flag set to true is the state in which the
        // preview screen is expected to complete consentManager.request.
        prefs.putInt("KEY_APP_LAUNCH_COUNT", 7);
        prefs.putBoolean("KEY_APP_RATING", true);
        open(QuotePreviewActivity.class);
        assertTrue(utils.AppUtils.consentManager.request.isSuccessful());
    }
}
