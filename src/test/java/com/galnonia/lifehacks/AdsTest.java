package com.galnonia.lifehacks;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.galnonia.lifehacks.activities.*;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.ab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import utils.AppConfig;
import utils.AppPrefs;

/** Ads, consent and review (issue 6) with the plain stand-ins, ads on and off. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    AppPrefs prefs;

    @Before
    public void setUp() {
        prefs = AppPrefs.getInstance(RuntimeEnvironment.getApplication());
        AppConfig.adsEnabled = AppConfig.bGoogleAds = AppConfig.adsAllowed = false;
        AppConfig.actionCount = 0;
    }

    <T extends Activity> T open(Class<T> type) {
        Intent intent = new Intent().putExtra("MAIN_CATEGORY_NAME", "Facts").putExtra("TYPE", "Facts")
                .putExtra("STORY_ID", "1").putExtra("STORY_DESCRIPTION", "S");
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static View banner(Activity activity, String container) throws Exception {
        ViewGroup group = (ViewGroup) activity.getClass().getField(container).get(activity);
        return group.getChildCount() > 0 && group.getChildAt(0) instanceof e2.g_2 ? group.getChildAt(0) : null;
    }

    void adsOn(boolean on) {
        prefs.putBoolean("KEY_AD_ENABLED", on);
        AppConfig.initAds(RuntimeEnvironment.getApplication());
    }

    @Test
    public void consentAskedOnTheDashboardEnablesAdsOnlyWhenGiven() {
        open(MainActivity.class);
        assertTrue(prefs.getBoolean("KEY_CAN_REQUEST_ADS") && AppConfig.adsAllowed);
        RuntimeEnvironment.getApplication().getSharedPreferences(P2.Y_2.PREFS, 0).edit().putString(P2.Y_2.KEY_STATUS, "required").commit();
        prefs.putBoolean("KEY_CAN_REQUEST_ADS", false);
        AppConfig.adsAllowed = false;
        open(MainActivity.class);
        assertFalse(prefs.getBoolean("KEY_CAN_REQUEST_ADS") || AppConfig.adsAllowed);
    }

    @Test
    public void bannersShowOnEveryScreenOnlyWithAdsOn() throws Exception {
        for (boolean on : new boolean[]{true, false}) {
            adsOn(on);
            assertEquals(on, banner(open(MainActivity.class), "adContainer") != null);
            assertEquals(on, banner(open(PictureQuotesListActivity.class), "adContainer") != null);
            assertEquals(on, banner(open(DetailQuoteImageActivity.class), "adContainer") != null);
            assertEquals(on, banner(open(DetailActivity.class), "ad_frame") != null);
            assertEquals(on, banner(open(QuotePreviewActivity.class), "adContainer") != null);
        }
    }

    @Test
    public void nativeAdShowsOnTheDashboardUnlessItIsFinishing() {
        adsOn(true);
        MainActivity activity = open(MainActivity.class);
        NativeAdView adView = activity.findViewById(R.id.frameNativeAdView);
        assertSame(activity.adManager, adView.nativeAd);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_content).getVisibility());
        activity.finish();
        ab late = new ab("Late", "-", "Open");
        new app.ui.listeners.NativeAdLoadedListener(activity).onNativeAdLoaded(late);
        assertTrue(late.destroyed);
    }

    @Test
    public void backLeavesAfterTheInterstitialWhichBringsTheBannerBack() throws Exception {
        adsOn(true);
        AppConfig.bannerAd = new e2.g_2(RuntimeEnvironment.getApplication());
        for (Class<? extends Activity> owner : java.util.List.of(DetailQuoteImageActivity.class,
                CategoryListActivity.class, TextQuotesListActivity.class, WallpaperActivity.class)) {
            Activity activity = open(owner);
            AppConfig.loadInterstitial(activity);
            ((ViewGroup) activity.getClass().getField("adContainer").get(activity)).removeAllViews();
            AppConfig.actionCount = AppConfig.INTERSTITIAL_EVERY;
            AppConfig.showInterstitial(activity, true);
            assertFalse(activity.isFinishing());
            ShadowLooper.idleMainLooper();
            assertTrue(owner.getSimpleName(), activity.isFinishing() && banner(activity, "adContainer") != null);
        }
        adsOn(false);
        DetailActivity detail = open(DetailActivity.class);
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void previewRequestsTheReviewWhenDue() {
        prefs.putInt("KEY_APP_LAUNCH_COUNT", 7);
        prefs.putBoolean("KEY_APP_RATING", true);
        open(QuotePreviewActivity.class);
        assertTrue(utils.AppUtils.consentManager.request.isSuccessful());
    }
}
