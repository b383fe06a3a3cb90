/*
 * Runs the home dashboard. onCreate reads preferences, starts background startup and repository
 * tasks, sets up ads and consent, and looks up the dashboard rows; listener, callback and
 * delayed-task objects built with this activity then fill those rows as data arrives. Content
 * comes from DataRepository for the story and from Firestore queries for picture sets, facts and
 * articles, and notifications reach the same screens through handleIntent. Many public static
 * fields hold state that outlives the instance and is shared with other classes, and onDestroy
 * nulls several of them. handleBackPress picks exactly one exit path, and onResume and onPause
 * pair the periodic refresh with the ad loader's resume and pause calls.
 */
package com.galnonia.lifehacks.activities;

import com.galnonia.lifehacks.R;
import C4.l_2;

import O.k0_2;

import P2.U_2;
import P2.Y_2;

import X2.s_2;
import X2.u_2;

import X3.d_2;
import X3.f_2;
import X3.k_2;

import actions.ImageSetTwoClickListener;

import adapters.ArticlesAdapter;
import adapters.AppsAdapter;
import adapters.CategoryAdapter;
import adapters.CategoryClickListener;
import adapters.ItemTypeClickListener;
import adapters.PagerItemClickListener;
import adapters.QuotePagerAdapter;

import alarms.AlarmScheduler;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import c4.n_2;

import callbacks.BannerImageTarget;
import callbacks.DialogButtonClickListener;
import callbacks.FactsSnapshotListener;
import callbacks.ImageSetFailureListener;
import callbacks.ImageSetLabelClickListener;
import callbacks.ImageSetSuccessListener;
import app.ui.listeners.MainClickListener;
import callbacks.MainDelayedTask;
import app.ui.listeners.MainStartupTask;
import callbacks.MainViewClickListener;
import callbacks.NativeAdListener;
import callbacks.RepositoryCallback;
import callbacks.SettingsDialogClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.PreloadTarget;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.internal.ads.G7;
import com.google.android.gms.internal.ads.xd;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.galnonia.lifehacks.models.AlarmItem;
import com.galnonia.lifehacks.models.AppItem;
import com.galnonia.lifehacks.models.ArticleItem;
import com.galnonia.lifehacks.models.CategoryItem;
import com.galnonia.lifehacks.models.IdRange;
import com.galnonia.lifehacks.models.PictureItem;
import com.galnonia.lifehacks.models.StoryItem;

import data.DataRepository;

import dialogs.ExitAdDialogFragment;

import e2.g_2;

import events.ArticleItemClickListener;

import app.ui.listeners.PromoClickListener;
import f.V_2;
import androidx.appcompat.app.AppCompatActivity;

import h0.B_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import l2.Z0_2;

import listeners.FirstListValueListener;
import listeners.SecondListValueListener;
import listeners.TrendingAppClickListener;

import loaders.ArticleTaskListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pager.PageChangeCallback;

import s2.c_2;

import t4.x_2;

import tasks.RepositoryTask;

import utils.AppConfig;
import utils.AppPrefs;
import utils.AppUtils;


/**
 * The adapters built here receive this activity as their click listener, so taps on type-grid,
 * category and article items come back to onItemTypeClick or onCategoryClick.
 */
public class MainActivity extends AppCompatActivity implements ItemTypeClickListener, PagerItemClickListener, CategoryClickListener {

    /**
     * Set in onCreate: true only when launchCount is above 1, divisible by 3 and the app is not
     * yet rated (so on launches 3, 6, 9 and so on); handleBackPress checks it first.
     */
    public static boolean shouldShowRatingPrompt;
    /**
     * Written once in onCreate from the connectivity check; it gates the back-press branches, the
     * delayed reload in handleIntent and onResume, and nothing here refreshes it later.
     */
    public static boolean isOnline;
    /**
     * Filled by parseMoreApps and shown by showTrendingDialog; handleBackPress offers that dialog
     * only when this list is non-null and non-empty.
     */
    public static ArrayList moreAppsList;
    public static ArrayList favouriteList;
    /**
     * onDestroy sets cachedStoryDescription and cachedStoryId to null, so after a destroy these
     * two may be null instead of their empty-string start values.
     */
    public static String cachedStoryDescription = "";
    public static String cachedStoryId = "";
    public static String cachedStoryRead = "";
    public static String cachedStoryFavourite = "";
    public static String textColorCode = "#000000";
    public static boolean isSplashShown;
    public static float fontSize = 15.0F;
    public static int bodyTextSize = 16;
    /**
     * onDestroy nulls cachedBitmapOne when the activity goes away.
     */
    public static Bitmap cachedBitmapOne, cachedBitmapTwo;
    /**
     * Replaced by handleIntent with a one-item list for an image notification, and by
     * onItemTypeClick with a favourite-marked copy of a picture row; onDestroy sets it to null.
     */
    public static ArrayList selectedImageList;
    public static ArrayList<com.galnonia.lifehacks.models.Story> storyList;
    public static x_2 unifiedAdHelper;
    /**
     * Shuffled in place by setupArticleList, indexed by position in onItemTypeClick and nulled in
     * onDestroy; fetchFacts skips the network when it already holds items.
     */
    public static ArrayList articleList = new ArrayList<>();
    /**
     * Holds the tapped article, because onItemTypeClick starts DetailArticleActivity without
     * putting the article into the intent.
     */
    public static ArticleItem selectedArticle = null;
    public static final ArrayList extraMoreList = new ArrayList<>();
    /**
     * imageSetStrings feeds loadImageSets, which skips all work when it is null or empty.
     */
    public static String[] categoryStrings = null, imageSetStrings = null, trendingStrings = null;
    public static String quoteSetKey = "";
    /**
     * Read from KEY_APP_LAUNCH_COUNT in onCreate; besides the rating rule, its parity chooses
     * between query.i and query.h in loadFirstList and loadSecondList when no id range is given.
     */
    public static int launchCount = 0;
    public static String moreAppsLabel = "More Apps", promoLabel = "More Apps";
    /**
     * loadPromoBanner does nothing while this stays false.
     */
    public static boolean showPromoBanner = false;
    /**
     * hideCard hides this card only when another class has assigned it; otherwise the null check
     * makes hideCard a no-op.
     */
    public static CardView staticCard = null;
    /** The reader's background: a custom colour code, else an image URL, else a bundled wallpaper. */
    public static String backgroundColorCode = "", backgroundImageUrl = "";
    /** The reader's overlay index in R.array.alphaStrings, its all-caps switch and its action count. */
    public static int opacityPosition = 8, actionCount = 0;
    public static boolean allCapsApplied = false;
    // The picture list screen's shown list and its session copy (JSON), and the "tag@set" entries
    // of its Facts and Quotes chips.
    public static ArrayList pictureList;
    public static String picturesSessionJson = "";
    public static String[] factTagSets = null, quoteTagSets = null;

    public FirebaseAnalytics analytics;

    /**
     * loadFirstList, loadSecondList and loadImageSets all reassign this field and use it straight
     * away, so none of them depends on what another loader left here.
     */
    public d_2 firestoreDatabase;
    public f_2 firestoreRepository;

    public ConstraintLayout rootLayout = null;
    public AppPrefs preferences = null;
    /**
     * loadingDialog is created in onCreate and shown and dismissed around taps; retryConnection
     * keeps its loading dialog in ratingDialog; onDestroy cancels the progress, ad, update and
     * rating dialogs if they are showing.
     */
    public Dialog loadingDialog, progressDialog = null, adDialog = null, updateDialog = null,
            ratingDialog = null, settingsDialog = null;
    public c_2 adHelper;
    public FrameLayout adContainer;
    public g_2 adLoader;
    public DataRepository dataRepository;
    public ArticlesAdapter featuredAdapter;
    /**
     * Each loader sets its list to a fresh empty list before the query starts, and markFavourites
     * later copies from it when a row item is tapped.
     */
    public ArrayList imageSetOneItems, imageSetTwoItems;
    /**
     * Each holds one "type@id" entry taken from the random set in loadImageSets, for example
     * "Sleep@s12".
     */
    public String imageSetOneInfo = "", imageSetTwoInfo = "";
    public AppCompatImageView leftArrow = null, notificationIcon = null;
    /**
     * Built by handleIntent for image and story notifications; the article branch sets it to null
     * because the destination depends on the article query's result.
     */
    public Intent nextIntent = null;
    public CardView storyCard = null, squareLayoutCard = null;
    public MaterialTextView storyText = null;
    public AppCompatImageView todayQuoteImage = null;
    public AppCompatImageView todayImageQuoteImage = null;
    public CategoryAdapter categoryAdapter = null, extraAdapter = null;
    public ViewPager2 viewPager;
    public LinearLayout pageIndicatorLayout, categoryRowOne, categoryRowTwo, categoryRowThree, categoryRowFour,
            articleRow, promoRow, imageSetRowOne, imageSetRowTwo;
    /**
     * All six lists are created in onCreate; setupTypeGrid appends to categoryList and
     * setupViewPager hands pagerItems to QuotePagerAdapter.
     */
    public ArrayList quoteTextList, pictureQuoteList, randomQuoteList, articleSummaryList, categoryList, pagerItems;
    public QuotePagerAdapter pagerAdapter;
    /**
     * restoreStory fills this from preferences, and showStoryCard reads its description.
     */
    public StoryItem storyItem = new StoryItem();
    public Y_2 consentInformation;

    /**
     * handleIntent records "IMAGE", "TEXT" or "ARTICLE" here according to the notification branch
     * it took.
     */
    public String lastContentType = "";
    /**
     * Passed as the first argument of the RepositoryTask started in onCreate.
     */
    public final int retryLimit = 5;
    /**
     * pendingAlarmCount counts stored alarms that are switched on; lastImageId remembers the last
     * image notification so a repeated tap with the same id is ignored.
     */
    public int pendingAlarmCount = 0, lastImageId = 0;
    /**
     * exitPressedOnce carries the first press of a double-back exit; readyForIntent is cleared
     * while a notification is being handled so a second one is not processed at the same time.
     */
    public boolean notificationsEnabled = true, hasRatedApp, hasMoreApps, exitOnBack,
            exitPressedOnce, adsEnabled, sharedWithFriends, shouldRateApp,
            hasNotificationIntent = false, readyForIntent = true,
            isPendingReload = false, isBannerLoaded = false, isTrendingLoaded = false, hasResumedOnce = false;
    /**
     * Always true, so the trending-apps branch of handleBackPress depends only on the network,
     * hasMoreApps and the more-apps list.
     */
    public final boolean isFirstLaunch = true;
    public boolean isDbReady = false;
    public String lastError = "";
    public String promoPackage = null, promoName = "";
    /**
     * Cast to int and used as pastDays in both picture-list loaders; it starts at 0.
     */
    public long startTimestamp = 0L;
    public final String logTag = getClass().getSimpleName();
    /**
     * Handler for the periodic refresh; setupViewPager keeps it, so onPause removes what onResume
     * posted.
     */
    public Handler uiHandler = new Handler();
    public final int refreshDelayMs = 9000;
    /**
     * The same instance is posted in onResume and removed in onPause, which keeps at most one
     * pending refresh per resume.
     */
    public final MainDelayedTask refreshRunnable = new MainDelayedTask(this, 2);
    /**
     * handleIntent sets "IMAGE", "TEXT" or "ARTICLE" here, unless the notification supplies a
     * non-empty PENDING_INFO extra, which replaces it.
     */
    public String pendingInfo = "";
    /**
     * permissionGranted is set by onRequestPermissionsResult; needsPermissionRefresh forces
     * onResume to refresh the notification icon; notificationInfoAllowed comes from preferences in
     * onCreate.
     */
    public boolean permissionGranted = true;
    public boolean needsPermissionRefresh = false;
    public boolean notificationInfoAllowed = false;

    /**
     * Retries startup after a connection problem: when the device is online it swaps the progress
     * dialog for a loading dialog and reruns the startup task; otherwise it only shows a
     * check-connection snackbar.
     */
    public static void retryConnection(MainActivity activity, String tag) {
        try {
            AppUtils.prepareScreen(activity);

            boolean isOnline = AppUtils.isConnected(activity);
            String logTag = activity.logTag;

            // The online path still logs under the NO_NETWORK event, with the caller's tag as the
            // value, so the logged value tells which retry succeeded.
            if (isOnline) {
                AppUtils.logEvent(activity.analytics, logTag, "NO_NETWORK", tag);
                activity.progressDialog.dismiss();

                // The returned dialog is kept in ratingDialog, so onDestroy cancels it if it is
                // still showing.
                activity.ratingDialog = AppUtils.showLoadingDialog(activity,
                        activity.ratingDialog, true, "");
                // MainStartupTask with code 2 runs on a new single-thread executor, off the main
                // thread.
                Executors.newSingleThreadExecutor().execute(
                        new MainStartupTask(activity, 2));

            } else {
                AppUtils.logEvent(activity.analytics, logTag, "NO_NETWORK", "OK_NO_INTERNET");
                AppUtils.showSnackbar(activity.rootLayout, activity.findViewById(R.id.main_snackbar_anchor),
                        activity.getResources().getString(R.string.check_connection), -1);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Warms Glide's cache with the exit banner so showExitBanner can show it faster; it needs a
     * non-empty exitBannerJson with a bannerUrl key and a connection, and skips the load
     * otherwise.
     */
    public static void preloadExitBanner(MainActivity activity) {
        try {
            if (!AppConfig.exitBannerJson.isEmpty()) {
                String url = new JSONObject(AppConfig.exitBannerJson).getString("bannerUrl");
                if (AppUtils.isConnected(activity)) {
                    url = AppUtils.buildStorageUrl(url);
                    // DiskCacheStrategy.DATA keeps the downloaded source bytes on disk rather than
                    // a resized copy.
                    RequestBuilder request = Glide.with(activity)
                            .load(url)
                            .diskCacheStrategy(DiskCacheStrategy.DATA);
                    // preloads the banner into the cache
                    request.into(new PreloadTarget(request.requestManager), null, request, com.bumptech.glide.util.Executors.mainThreadExecutor());
                }
            }

        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Picks another picture-quote set for next time: the comma list is shuffled and the first
     * entry that differs from the saved one is stored. With "quotes,love,life" and saved "quotes",
     * either "love" or "life" is stored.
     */
    public static void shuffleQuoteSet(MainActivity activity) {
        try {
            List<String> list = Arrays.asList(AppConfig.pictureQuoteSets.split(",", -1));
            // The default "quotes" is what the comparison uses when no set has been saved yet.
            String currentSet = activity.preferences.getString("KEY_PICTURE_QUOTE_SET", "quotes");

            // Arrays.asList gives a fixed-size view, and shuffle only reorders it, which is
            // allowed on such a list.
            Collections.shuffle(list);
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    String str = list.get(i).trim();
                    // When every entry equals the current set, for example a list holding only
                    // "quotes", the loop finds nothing and the preference stays unchanged.
                    if (!currentSet.equals(str)) {
                        activity.preferences.putString("KEY_PICTURE_QUOTE_SET", str);
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Static so other classes can hide the shared card without holding this activity.
     */
    public static void hideCard() {
        try {
            if (staticCard != null) {
                staticCard.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Creates the default notification alarms only when the stored alarm list exists and is empty;
     * when alarms are already stored it just counts the ones switched on into pendingAlarmCount.
     */
    public final void scheduleNotifications() {
        try {
            // load alarms from the database..
            ArrayList<AlarmItem> alarmItems = preferences.getAlarms();

            // Existing scheduled alarms are cancelled first so the defaults created below are the
            // only ones scheduled.
            if (alarmItems != null && alarmItems.size() == 0) {
                AlarmScheduler.cancelAlarms(this);

                // The user's chosen time, "HH:mm", defaults to "08:00"; both parts must parse as
                // integers or the catch logs and stops here.
                String timeLabel = preferences.getString("KEY_NOTIFICATION_DATE_TIME", "08:00");
                String[] splitTime = timeLabel.split(":");
                int firstHour = Integer.parseInt(splitTime[0]);
                int firstMinute = Integer.parseInt(splitTime[1]);

                // to determine a later time of the day..
                int secondHour = 8;
                // The second daily alarm moves 12 hours later for hours 1 to 9 (08:30 gives
                // 20:30), is fixed at 20 for hours 10 to 16 (13:15 gives 20:15), and falls back to
                // 8 otherwise (18:45 gives 08:45); the minute is kept.
                if (firstHour >= 1 && firstHour <= 9) {
                    secondHour = firstHour + 12;
                } else if (firstHour >= 10 && firstHour <= 16) {
                    secondHour = 20;
                }

                int secondMinute = firstMinute;
                String secondTime = AppUtils.padTime(secondHour) + ":" + AppUtils.padTime(secondMinute);

                boolean toAlarmOne = notificationsEnabled;
                boolean toAlarmTwo = false;
                boolean toAlarmThree = false;
                if (notificationsEnabled) {
                    // The streak defaults to 2, which enables no extra alarms; 4 or 5 enables the
                    // 14:00 and 18:00 alarms, and 6 or more also adds the 12:00 and 16:00 ones.
                    // All extras stay off while notifications are disabled.
                    int currentUserStreak = B_2.a(getApplicationContext()).getInt(getString(R.string.pref_key_user_streak), 2);
                    if (currentUserStreak >= 6) {
                        toAlarmTwo = true;
                        toAlarmThree = true;
                    } else if (currentUserStreak >= 4) {
                        toAlarmTwo = true;
                    }
                }

                // Alarms 100 to 400 are always stored, even when off, so the saved list keeps the
                // same four entries; only the ones switched on are scheduled by createAlarm.
                createAlarm(100L, toAlarmOne, timeLabel, firstHour, firstMinute);
                createAlarm(200L, toAlarmTwo, "14:00", 14, 0);
                createAlarm(300L, toAlarmTwo, "18:00", 18, 0);
                createAlarm(400L, toAlarmOne, secondTime, secondHour, secondMinute);

                // Alarms 500 and 600 are stored only for a streak of 6 or more, so the saved list
                // has four or six entries.
                if (toAlarmThree) {
                    createAlarm(500L, toAlarmThree, "12:00", 12, 0);
                    createAlarm(600L, toAlarmThree, "16:00", 16, 0);
                }

            } else {
                // pendingAlarmCount is added to, not reset, so each call adds the current count on
                // top of the previous value.
                for (AlarmItem item : alarmItems) {
                    if (item != null && item.isAlarmOn()) {
                        pendingAlarmCount += 1;
                    }
                }
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Builds one AlarmItem from the given id and time, saves it through preferences whether or not
     * it is on, and schedules the system alarm only when it is on.
     */
    public final void createAlarm(long id, boolean isAlarmOn, String timeText,
                                  int timeHour, int timeMinute) {
        try {
            AlarmItem item = new AlarmItem();
            item.setAlarmID(id);
            item.setAlarmOn(isAlarmOn);
            item.setAlarmTime(timeText);
            item.setHour(timeHour);
            item.setMinute(timeMinute);
            item.setAlarmTimeAM_PM(AppUtils.getAmPm(timeText));

            // Saving before scheduling means a failure while scheduling still leaves the item
            // stored.
            preferences.addAlarm(item);

            if (isAlarmOn) {
                AlarmScheduler.scheduleAlarm(this, timeHour, timeMinute);
            }

        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Returns true only when the launch intent carries a story, image or article extra and its
     * NOT_ID is not among the "@"-separated ids saved under KEY_NOTIFICATION_RECEIVED_IDS. For
     * example, saved "3@7" with NOT_ID 7 gives false.
     */
    public final boolean hasNewNotification() {
        try {
            if (getIntent().getExtras() != null) {
                if (getIntent().hasExtra("STORY_DESCRIPTION") || getIntent().hasExtra("IMAGE_PATH")
                        || getIntent().hasExtra("ARTICLE_ID")) {
                    boolean hasText = getIntent().hasExtra("STORY_DESCRIPTION");
                    boolean hasPicture = getIntent().hasExtra("IMAGE_PATH");
                    // A missing NOT_ID is treated as "0", so such notifications count as new
                    // unless "0" was saved.
                    String notID = getIntent().hasExtra("NOT_ID") ? String.valueOf(getIntent().getIntExtra("NOT_ID", 0)) : "0";

                    String ids = preferences.getString("KEY_NOTIFICATION_RECEIVED_IDS", "");
                    // An empty saved string splits to a single empty entry, so every id counts as
                    // new.
                    List<String> splitID = Arrays.asList(ids.split("@"));
                    boolean hasNotIds = splitID.contains(notID);
                    boolean isNewNotification = !hasNotIds;

                    AppUtils.logEvent(analytics, logTag, "NOTIFICATION_TAP",
                            "HAS_NEW_NOTIFICATION");

                    return isNewNotification;
                }
            } else {
                // Reset
                // notification
                preferences.putString("KEY_NOTIFICATION_RECEIVED_IDS", "");
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        // Also reached when extras exist but none of the three content keys is present.
        return false;
    }

    /**
     * Fills the first picture row: it picks the collection, builds a query from either a random id
     * in idRange or the launch parity, and hands the results to FirstListValueListener with code 1
     * and the row's RecyclerView.
     */
    public final void loadFirstList(String collection, IdRange idRange) {
        try {
            RecyclerView recyclerView = findViewById(R.id.image_set_one_recycler);
            // The int-only constructor is given 0, so the first row lays out items from left to
            // right.
            recyclerView.setLayoutManager(new LinearLayoutManager(0));

            imageSetOneItems = new ArrayList<>();

            firestoreDatabase = firestoreRepository.b(collection);
            // pastDays comes straight from startTimestamp, so with the default 0 it has no effect
            // on the range below.
            int pastDays = (int) startTimestamp;

            k_2 query = firestoreDatabase;

            // A range is used only when minId is below maxId; otherwise the branch on launchCount
            // chooses the query.
            if (idRange != null && idRange.minId < idRange.maxId) {
                Random random = new Random();
                // randomId lies in [minId, maxId - pastDays]. With minId 10, maxId 50 and pastDays
                // 5, nextInt(36) yields 0 to 35, giving 10 to 45; nextInt needs a positive bound,
                // otherwise it throws and the catch logs it.
                int randomId = idRange.minId + random
                        .nextInt(idRange.maxId - pastDays - idRange.minId + 1);

                query = firestoreDatabase
                        .j()
                        .k(randomId);

                query = query.h(pastDays);
            } else {
                // Odd launch counts call query.i and even ones call query.h, each with pastDays.
                if (launchCount % 2 != 0) {
                    query = query.i(pastDays);
                } else {
                    query = query.h(pastDays);
                }
            }

            // The listener receives the RecyclerView and fills imageSetOneItems and the row once
            // results arrive.
            query.d(new FirstListValueListener(this, 1, recyclerView));

        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Same flow as loadFirstList, for the second row and its own listener; the two methods differ
     * only in the recycler id, the list they reset and the listener class.
     */
    public final void loadSecondList(String collection, IdRange idRange) {
        try {
            RecyclerView recyclerView = findViewById(R.id.image_set_two_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(0));

            imageSetTwoItems = new ArrayList<>();
            firestoreDatabase = firestoreRepository.b(collection);
            int pastDays = (int) startTimestamp;

            k_2 query = firestoreDatabase;

            if (idRange != null && idRange.minId < idRange.maxId) {
                Random random = new Random();
                int randomId = idRange.minId + random
                        .nextInt(idRange.maxId - pastDays - idRange.minId + 1);

                query = firestoreDatabase
                        .j()
                        .k(randomId);

                query = query.h(pastDays);
            } else {
                if (launchCount % 2 != 0) {
                    query = query.i(pastDays);
                } else {
                    query = query.h(pastDays);
                }
            }

            query.d(new SecondListValueListener(this, recyclerView));

        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Sets each PictureItem's favourite flag to "1" or "0" from preferences and returns a new list
     * holding the same items, so the flags also change on the source items.
     */
    public final ArrayList markFavourites(ArrayList items) {
        ArrayList favList = new ArrayList<>();
        try {
            for (int i = 0; i < items.size(); i++) {
                PictureItem item = (PictureItem) items.get(i);
                // Every element must be a PictureItem; another type throws ClassCastException and
                // the catch returns the items handled so far.
                item.setFavourite(preferences.isFavourite(item) ? "1" : "0");
                favList.add(item);
            }
        } catch (Exception e) {
            AppUtils.dismissDialog(loadingDialog);
            AppUtils.logException(e);
        }
        // On a null input the loop throws at once, so the result is an empty list and the loading
        // dialog is dismissed.
        return favList;
    }

    /**
     * Loads up to a handful of "Psychology Facts" articles from Firestore and passes them to
     * FactsSnapshotListener; if articles are already held it posts MainStartupTask with code 1 on
     * the main thread instead.
     */
    public final void fetchFacts() {
        // A null list counts as not collected, so after onDestroy nulls articleList the next call
        // fetches again.
        if (articleList != null && articleList.size() > 0) {
            // already collected..
            Handler handler = new Handler(Looper.getMainLooper());
            // Posting to the main looper lets the caller get control back before the task runs.
            handler.post(new MainStartupTask(this, 1));
            return;
        }

        try {
            FirebaseFirestore firebaseFirestore = FirebaseFirestore.b();

            t4.w_2 query;

            // With a range configured, ids are drawn at random; without it, the plain type query
            // is used.
            if (!AppConfig.articleIdRange.isEmpty()) {
                // range is given as "min@max"
                String[] s = AppConfig.articleIdRange.split("@");
                int minId = Integer.parseInt(s[0]);
                int maxId = Integer.parseInt(s[1]);

                Random random = new Random();
                int size = 5;
                HashSet<Integer> randomIds = new HashSet<>(size);
                // Five draws from [minId, maxId - 1] go into a set, so duplicates shrink the
                // result: with "100@200" each draw is nextInt(100) + 100, so 100 to 199, and up to
                // five distinct ids remain.
                for (int i = 0; i < size; i++) {
                    randomIds.add(random.nextInt(maxId - minId) + minId);
                }

                // Convert the set back to a list for Firestore query
                ArrayList<Integer> randomIdsList = new ArrayList<>(randomIds);
                // The set's iteration order does not follow the draws, so the list is shuffled
                // before use.
                Collections.shuffle(randomIdsList);

                Arrays.toString(randomIdsList.toArray());

                t4.w_2 factsQuery = firebaseFirestore.a(AppConfig.articlesCollection)
                        .i("Psychology Facts", "type");
                t4.i_2 idField = t4.i_2.a("id");
                // The filter is built from the id field, the IN constant and the random id list,
                // so only documents whose id is in that list match.
                query = factsQuery.h(new t4.m_2(idField, v4.m_2.IN, randomIdsList));
            } else {
                query = firebaseFirestore.a(AppConfig.articlesCollection)
                        .i("Psychology Facts", "type")
                        .d();
            }

            query = query.c(5);

            FactsSnapshotListener listener = new FactsSnapshotListener(this);
            s_2 executor = l_2.a;
            o0.v_2 options = new o0.v_2();
            options.a = false;
            options.b = false;
            options.c = false;
            options.d = 1;
            query.a(executor, options, this, listener);
        } catch (Exception ex) {
            AppUtils.dismissDialog(loadingDialog);
            AppUtils.logException(ex);
        }

        // Logged whenever the method gets past the early return, including after a caught failure.
        AppUtils.logEvent(analytics, logTag, "ARTICLE", "FETCH_ONLINE");
    }

    public final void restoreStory() {
        try {
            // Shows the saved story when one exists; otherwise asks DataRepository for a story
            // through RepositoryCallback with code 2, which handles the result.
            String description = preferences.getString("STORY_DESCRIPTION", "");
            if (description != null && description.length() > 0) {
                String id = preferences.getString("STORY_ID", "");
                String desc = preferences.getString("STORY_DESCRIPTION", "");
                String read = preferences.getString("STORY_READ", "");
                String favourite = preferences.getString("STORY_FAVOURITE", "");

                // STORY_ID must parse as an int; an empty or non-numeric id throws and the catch
                // logs it without showing the card.
                int storyId = Integer.parseInt(id);

                storyItem.setId(storyId);
                storyItem.setDescription(desc);
                storyItem.setRead(read);
                storyItem.setFavourite(favourite);

                showStoryCard();
            } else {
                // re-load story...
                dataRepository.loadStory(
                        1,
                        new RepositoryCallback(this, 2)
                );
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Chooses one exit path, in order: rating prompt, exit ad dialog, exit banner, trending-apps
     * dialog, then a double-press exit. Each of the first four requires isOnline, so offline users
     * always get the double press.
     */
    public final void handleBackPress() {
        try {
            if (isOnline && shouldShowRatingPrompt) {
                // popup dialog
                AppUtils.showRatingDialog(this,
                        preferences, loadingDialog, analytics);

            } else if (isOnline && AppConfig.exitAdDialogEnabled && AppConfig.exitNativeAd != null) {
                // Used only while an exit native ad is loaded; if the fragment cannot be shown the
                // activity finishes instead of leaving the user stuck.
                try {
                    ExitAdDialogFragment addExitDialogFragment = new ExitAdDialogFragment();
                    addExitDialogFragment.show(fragmentHost.getFragmentManager(), "add_exit_dialog_fragment");
                } catch (Exception ex) {
                    AppUtils.logException(ex);
                    finish();
                }
            } else if (isOnline && AppConfig.exitBannerEnabled) {
                // exitOnBack set means the banner has already been handled, so the press simply
                // exits.
                if (exitOnBack) {
                    finish();
                } else {
                    showExitBanner();
                }
            } else if (isOnline && isFirstLaunch && hasMoreApps && moreAppsList != null && moreAppsList.size() > 0) {
                // Shown only when the more-apps list has entries; isFirstLaunch is always true
                // here.
                showTrendingDialog();
            } else {
                // The first press only arms exitPressedOnce and shows a snackbar; a second press
                // within the delay finishes the activity.
                if (exitPressedOnce) {
                    finish();
                } else {
                    this.exitPressedOnce = true;
                    AppUtils.showSnackbar(rootLayout, adContainer, getResources().getString(R.string.press_back_again),
                            1000);
                }

                // After 3000 ms MainDelayedTask with code 1 runs; this is posted on every press of
                // this branch, including the one that finishes.
                new Handler().postDelayed(new MainDelayedTask(this, 1), 3000L);
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
            finish();
        }
    }

    /**
     * Turns a notification intent into the screen to open. Image extras are checked first, then
     * story, then article; after 2500 ms MainDelayedTask with code 3 follows up on nextIntent and
     * pendingInfo. When no new notification is pending and the device is online, a delayed reload
     * runs instead.
     */
    public final void handleIntent() {
        try {
            hasNotificationIntent = hasNewNotification();

            // readyForIntent stays false until the flow ends, so a second intent arriving
            // meanwhile is not processed.
            if (hasNotificationIntent && readyForIntent) {
                readyForIntent = false;
                pendingInfo = "";
                if (loadingDialog != null) loadingDialog.show();

                String description;
                String id;
                String favourite;
                String read;
                // An intent carrying both IMAGE_PATH and STORY_DESCRIPTION takes this image branch
                // only.
                if (getIntent().hasExtra("IMAGE_PATH")) {
                    id = getIntent().getStringExtra("IMAGE_ID");
                    String author = getIntent().getStringExtra("IMAGE_AUTHOR");
                    String authorUrl = getIntent().getStringExtra("IMAGE_AUTHOR_URL");
                    String path = getIntent().getStringExtra("IMAGE_PATH");
                    String url = "";
                    if (getIntent().hasExtra("SERVE_URL")) {
                        url = getIntent().getStringExtra("SERVE_URL");
                    }

                    int idValue = Integer.parseInt(id);

                    // A tap on a notification with the same image id as last time is dropped and
                    // the intent guard is released right away.
                    if (lastImageId == idValue) {
                        // prevent double onClick intent..
                        AppUtils.dismissDialog(loadingDialog);
                        readyForIntent = true;
                        return;
                    }

                    // The detail screen reads the picture from the static selectedImageList, so
                    // the intent only carries its position 0 and the serve URL.
                    selectedImageList = new ArrayList<>();

                    PictureItem item = new PictureItem();
                    item.setId(idValue);
                    item.setP(path);
                    item.setA(author);
                    item.setAu(authorUrl);
                    item.setFavourite("0");
                    selectedImageList.add(item);

                    // IS_FROM_NOTIFICATION tells the detail screen this launch came from a
                    // notification rather than the dashboard.
                    nextIntent = new Intent(
                            this,
                            DetailQuoteImageActivity.class
                    );
                    nextIntent.putExtra("STORY_POS", 0);
                    nextIntent.putExtra("IS_FROM_NOTIFICATION",
                            true);

                    nextIntent.putExtra("SERVE_URL", url);
                    lastImageId = Integer.parseInt(id);
                    lastContentType = "IMAGE";

                    pendingInfo = "IMAGE";

                    if (getIntent().hasExtra("PENDING_INFO")) {
                        String tempMessage = getIntent().getStringExtra("PENDING_INFO");
                        if (tempMessage != null && !tempMessage.isEmpty()) {
                            pendingInfo = tempMessage;
                        }
                    }

                }
                else if (getIntent().hasExtra("STORY_DESCRIPTION")) {
                    // The story fields are copied one by one into the DetailActivity intent, and
                    // FROM names this activity as the sender.
                    int movePosition = getIntent().getIntExtra("STORY_POS", 0);
                    id = getIntent().getStringExtra("STORY_ID");
                    description = getIntent().getStringExtra("STORY_DESCRIPTION");
                    read = getIntent().getStringExtra("STORY_READ");
                    favourite = getIntent().getStringExtra("STORY_FAVOURITE");

                    nextIntent = new Intent(
                            this,
                            DetailActivity.class
                    );
                    nextIntent.putExtra("STORY_POS", movePosition);
                    nextIntent.putExtra("STORY_DESCRIPTION", description);
                    nextIntent.putExtra("STORY_ID", id);
                    nextIntent.putExtra("STORY_READ", read);
                    nextIntent.putExtra("STORY_FAVOURITE", favourite);
                    nextIntent.putExtra("FROM", logTag);

                    pendingInfo = "TEXT";
                    lastContentType = "TEXT";

                    if (getIntent().hasExtra("PENDING_INFO")) {
                        String tempMessage = getIntent().getStringExtra("PENDING_INFO");
                        if (tempMessage != null && !tempMessage.isEmpty()) {
                            pendingInfo = tempMessage;
                        }
                    }
                }
                else if (getIntent().hasExtra("ARTICLE_ID")) {
                    id = getIntent().getStringExtra("ARTICLE_ID");
                    if (id != null) {
                        pendingInfo = "ARTICLE";
                        lastContentType = "ARTICLE";
                        // The id must parse as an int; the query result goes to
                        // ArticleTaskListener with code 1, which works without nextIntent.
                        int articleId = Integer.parseInt(id);
                        nextIntent = null;
                        FirebaseFirestore.b()
                                .a(AppConfig.articlesCollection)
                                .i(articleId,
                                        "id")
                                .b().r(new ArticleTaskListener(1, this));
                    } else {
                        // A missing ARTICLE_ID shows an error and frees the intent guard, but the
                        // delayed task below is still posted.
                        AppUtils.showSnackbar(rootLayout, adContainer, getResources().getString(R.string.generic_error), -1);
                        readyForIntent = true;
                    }
                }

                // The fixed 2500 ms delay gives the image and story branches time to finish before
                // the follow-up task reads nextIntent.
                int timeGap = 2500;
                new Handler().postDelayed(new MainDelayedTask(this, 3), timeGap);

            } else if (isOnline) {
                // Without a new notification, MainDelayedTask with code 7 runs after 2000 ms;
                // onResume posts the same task after the first resume.
                new Handler().postDelayed(new MainDelayedTask(this, 7), 2000L);
            }
        } catch (Exception ex) {
            // Any failure, such as a non-numeric id, dismisses the dialog and frees readyForIntent
            // so later notifications still work.
            AppUtils.logException(ex);
            AppUtils.dismissDialog(loadingDialog);
            readyForIntent = true;
        }

    }

    /**
     * Asks DataRepository for the data keyed by the current date code; RepositoryCallback with
     * code 4 receives the result.
     */
    public final void refreshData() {
        try {
            String uniqueCode = AppUtils.getDateCode();
            // Fetch data asynchronously
            dataRepository.fetchData(uniqueCode, new RepositoryCallback(this, 4));
        } catch (Exception ex) {
            AppUtils.logException(ex);
            AppUtils.dismissDialog(loadingDialog);
        }
    }

    /**
     * Requests one native ad when AppConfig allows them: NativeAdLoadedListener receives the ad,
     * NativeAdListener with code 1 gets the ad events, and the finished loader sends the request.
     */
    public final void loadNativeAd() {
        if (AppConfig.nativeAdsEnabled) {
            try {
                e2.c_2 builder = new e2.c_2(this,
                        getString(R.string.native_ad_id));

                builder.b(new app.ui.listeners.NativeAdLoadedListener(this));

                k1.l_2 videoOptions = new k1.l_2();
                videoOptions.a = true;
                videoOptions.b = false;
                videoOptions.c = false;

                try {
                    // A RemoteException while setting the ad options is logged and loading
                    // continues without them.
                    builder.b.A2(new G7(4, false, -1, false, 1, new Z0_2(videoOptions), false, 0, 0, false));
                } catch (RemoteException e) {
                    xd.h("Failed to specify native ad options", e);
                }

                builder.c(new NativeAdListener(
                        1, this
                ));

                e2.d_2 adLoader = builder.a();
                V_2 adRequestBuilder = new V_2(20);
                // The request is built from V_2 and passed through e2.e_2 to the loader.
                adLoader.b(new e2.e_2(adRequestBuilder));

            } catch (Exception e) {
                AppUtils.logException(e);
            }
        }
    }

    /**
     * Parses the more-apps JSON array into shuffled AppItems, then, when online, preloads each
     * listed icon from Firebase Storage into Glide's disk cache.
     */
    public final void parseMoreApps(String json) {
        try {
            moreAppsList = new ArrayList<>();
            ArrayList<String> iconNames = new ArrayList<>();
            JSONArray array = new JSONArray(json);
            int length = array.length();

            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                String name = jsonObject.getString("NAME");
                String description = jsonObject.getString("DESCRIPTION");
                String packageName = jsonObject.getString("PACKAGE_NAME");
                String iconName = jsonObject.getString("ICON_NAME");
                String rating = jsonObject.getString("RATING");
                // All six keys are required; a missing one throws JSONException, which skips the
                // rest of the array, the shuffle and the preload, leaving the items added so far.
                int contentRating = jsonObject.getInt("CONTENT_RATING");

                AppItem item = new AppItem();
                item.setName(name);
                item.setDescription(description);
                item.setPackageName(packageName);
                item.setIconUrl(iconName);
                item.setRating(rating);

                // this app itself is not listed
                if (!packageName.equals("com.galnonia.lifehacks")
                        && contentRating <= AppConfig.maxContentRating) {
                    // Apps with a content rating above maxContentRating are left out; with a
                    // maximum of 2, an entry rated 3 is skipped.
                    moreAppsList.add(item);
                }

                // Icons are collected for every entry, including those filtered out above, so
                // their icons are still preloaded.
                if (!iconName.isEmpty()) {
                    iconNames.add(iconName);
                }
            }

            if (moreAppsList != null && moreAppsList.size() > 0) {
                Collections.shuffle(moreAppsList);
            }

            // Offline, the parsed list is kept but no icon is fetched.
            if (!AppUtils.isConnected(getApplication().getApplicationContext())) {
                return;
            }

            // preload the app icons
            for (String iconName : iconNames) {
                try {
                    com.google.firebase.storage.i_2 iconRef = com.google.firebase.storage.c_2.a().c().a(iconName);
                    RequestBuilder request = Glide.with(this)
                            .load(iconRef).diskCacheStrategy(DiskCacheStrategy.DATA);
                    request.into(new PreloadTarget(request.requestManager), null, request, com.bumptech.glide.util.Executors.mainThreadExecutor());
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
            }
        } catch (JSONException e) {
            // Only JSONException is caught here; a failed icon load is caught inside the loop and
            // does not stop the others.
            AppUtils.logException(e);
            AppUtils.dismissDialog(loadingDialog);
        }
    }

    /**
     * Starts the consent update with ConsentHandler for success and v4.p_2 for failure, then
     * initialises ads and the ad container at once if consentInformation.a() already returns true.
     */
    public final void requestConsentInfo() {
        try {
            D3.b_2 params = new D3.b_2();
            params.a = false;
            params.b = null;
            params.c = null;

            // The consent object is kept in consentInformation so the checks below and
            // ConsentHandler read the same instance.
            Y_2 consent = (Y_2) ((U_2) P2.c_2.c(this).l).a_3();
            consentInformation = consent;
            app.ui.listeners.ConsentHandler onSuccess = new app.ui.listeners.ConsentHandler(this);
            v4.p_2 onFailure = new v4.p_2(13);
            // The flag is set while holding the object's own lock on consent.c, the same way the
            // library guards it.
            synchronized (consent.c) {
                consent.d = true;
            }
            Z1.k_2 consentClient = consent.b;
            k0_2 updateRequest = new k0_2(consentClient, this, params, onSuccess, onFailure);
            ((Executor) consentClient.C).execute(updateRequest);

            consentInformation.a();

            // When this is true, canRequestAds is set, ads are initialised and setupAdContainer
            // runs again, which assigns a new g_2 to adLoader.
            if (consentInformation.a()) {
                AppConfig.canRequestAds = true;
                AppConfig.initAds(getApplicationContext());
                setupAdContainer();
            }

        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Finds the ad container once, then, when ads are enabled, creates the g_2 loader, posts
     * MainDelayedTask with code 10 on the container, and starts the native and interstitial loads.
     */
    public final void setupAdContainer() {
        try {
            if (adContainer == null) {
                adContainer = (FrameLayout) findViewById(R.id.main_ad_container);
            }

            // With ads disabled, adLoader stays null, and onResume, onPause and onDestroy skip
            // their calls on it.
            if (adsEnabled) {
                adLoader = new g_2(this);
                // Posting on the container runs the task on the main thread after the views
                // already queued, rather than at once.
                adContainer.post(new MainDelayedTask(this, 10));
                loadNativeAd();

                // detail activity ads..
                AppConfig.loadInterstitial(this);
            }

        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Binds the shuffled article list to the article row, or hides the row when there are no
     * articles or binding fails.
     */
    public final void setupArticleList() {
        try {

            if (articleList != null && articleList.size() > 0) {
                // The shuffle happens before the adapter is made, so adapter positions match
                // articleList indexes in onItemTypeClick.
                Collections.shuffle(articleList);

                RecyclerView recyclerView = findViewById(R.id.article_recycler);
                recyclerView.setLayoutManager(new LinearLayoutManager(1));

                featuredAdapter = new ArticlesAdapter(this, articleList, false);
                recyclerView.setAdapter(featuredAdapter);
                featuredAdapter.clickListener = new ArticleItemClickListener(4, this);
                // MainDelayedTask with code 0 runs 1000 ms after the adapter is set.
                new Handler().postDelayed(new MainDelayedTask(this, 0), 1000L);
            } else {
                articleRow.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            articleRow.setVisibility(View.GONE);
            AppUtils.logException(ex);
        }
    }

    /**
     * Creates the quote pager adapter over pagerItems, adds one indicator dot per page and adds
     * PageChangeCallback with code 2 to the pager's callback list.
     */
    public final void setupViewPager() {
        try {
            // Recreates the handler if it was cleared, since onResume and onPause both use
            // uiHandler.
            if (uiHandler == null) uiHandler = new Handler();
            pageIndicatorLayout = (LinearLayout) findViewById(R.id.page_indicator_layout);

            // Turning off clipping lets neighbouring pages draw into the padding, so parts of them
            // show beside the current page.
            viewPager.setClipToPadding(false);
            viewPager.setClipChildren(false);

            pagerAdapter = new QuotePagerAdapter
                    (this, pagerItems, viewPager, this);

            viewPager.setAdapter(pagerAdapter);

            // Must follow setAdapter, since the dot count comes from pagerAdapter.
            setupPageIndicators();

            // registers the page change callback
            ((List) viewPager.B.b).add(new PageChangeCallback(
                    this,
                    2)
            );

        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Builds the two favourites tiles, ids 5555 for text and 6666 for pictures, in a two-column
     * grid that reports taps to onCategoryClick.
     */
    public final void setupCategories() {
        try {
            ArrayList<CategoryItem> list = new ArrayList<>();

            CategoryItem textQuote = new CategoryItem();
            textQuote.setCategoryName("Text Quotes");
            textQuote.setTypeId(5555);
            list.add(textQuote);

            CategoryItem pictureQuote = new CategoryItem();
            pictureQuote.setCategoryName("Picture Quotes");
            pictureQuote.setTypeId(6666);
            list.add(pictureQuote);

            RecyclerView recyclerView = findViewById(R.id.category_grid_recycler);
            recyclerView.setLayoutManager(new GridLayoutManager(2));

            CategoryAdapter categoryAdapter
                    = new CategoryAdapter(this, list,
                    0, 0);
            categoryAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(categoryAdapter);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Maps the tapped tile's type id to a screen: 1111 categories, 2222 all facts, 3333 quotes,
     * 4444 articles, 5555 text favourites, 6666 picture favourites; any other id opens that
     * category's text quotes with the id as a string.
     */
    @Override
    public final void onCategoryClick(View rootView, int clickPosition, Object object) {
        try {
            AppUtils.performClickFeedback(this);
            // The loading dialog covers the time until startActivity returns and is dismissed
            // right after, whichever branch ran.
            loadingDialog.show();
            AppConfig.countClick();

            String action = "";
            Intent intent = null;

            CategoryItem categoryItem = (CategoryItem) object;

            if (categoryItem != null) {

                if (categoryItem.getTypeId() == 1111) {
                    intent = new Intent(this, CategoryListActivity.class);
                    intent.putExtra("MAIN_CATEGORY_NAME", "");
                    startActivity(intent);
                    action = "CATEGORIES";

                } else if (categoryItem.getTypeId() == 2222) {
                    intent = new Intent(this, PictureQuotesListActivity.class);
                    intent.putExtra("MAIN_CATEGORY_NAME", "All Facts");
                    intent.putExtra("SELECTED_TAG", "");
                    intent.putExtra("TYPE", "Facts");
                    startActivity(intent);
                    action = "PIC_QUOTES";

                } else if (categoryItem.getTypeId() == 3333) {
                    intent = new Intent(this, PictureQuotesListActivity.class);
                    intent.putExtra("MAIN_CATEGORY_NAME", "Quotes");
                    intent.putExtra("SELECTED_TAG", "");
                    intent.putExtra("TYPE", "Quotes");
                    startActivity(intent);
                    action = "Random";

                } else if (categoryItem.getTypeId() == 4444) {
                    intent = new Intent(this, ArticlesListActivity.class);
                    startActivity(intent);
                    action = "ARTICLES";

                } else if (categoryItem.getTypeId() == 5555) {
                    intent = new Intent(this, TextQuotesListActivity.class);
                    intent.putExtra("MAIN_CATEGORY_NAME", "Favourites");
                    intent.putExtra("MAIN_CATEGORY_ID", "");
                    startActivity(intent);
                    action = "Favourites";

                } else if (categoryItem.getTypeId() == 6666) {
                    intent = new Intent(this, PictureQuotesListActivity.class);
                    intent.putExtra("MAIN_CATEGORY_NAME", "Favourites");
                    intent.putExtra("SELECTED_TAG", "");
                    intent.putExtra("TYPE", "Favourites");
                    startActivity(intent);
                    action = "Favourite Picture";

                } else {
                    // Here the type id doubles as the category id: type id 12 opens
                    // TextQuotesListActivity with MAIN_CATEGORY_ID "12".
                    intent = new Intent(this, TextQuotesListActivity.class);
                    intent.putExtra("MAIN_CATEGORY_NAME", categoryItem.categoryName);
                    intent.putExtra("MAIN_CATEGORY_ID", String.valueOf(categoryItem.getTypeId()));
                    startActivity(intent);
                    action = categoryItem.categoryName;
                }

            } else {
                // A null item gives an error snackbar and leaves action empty, so no HEADER_ICONS
                // event is logged.
                AppUtils.showSnackbar(rootLayout, adContainer, getResources().getString(R.string.generic_error), -1);
            }

            AppUtils.dismissDialog(loadingDialog);

            if (action != null && !action.isEmpty()) {
                AppUtils.logEvent(analytics, logTag,
                        "HEADER_ICONS", action);
            }
        } catch (Exception ex) {
            AppUtils.dismissDialog(loadingDialog);
            AppUtils.showSnackbar(rootLayout, adContainer, getResources().getString(R.string.generic_error), -1);
            AppUtils.logException(ex);
        }
    }

    /**
     * Shows one randomly chosen promo app in the promo row when the flag is on, the promo list and
     * row exist, the chosen entry has package and bannerUrl keys, and the device is online.
     */
    public final void loadPromoBanner() {
        try {
            if (showPromoBanner) {
                JSONArray promoApps = AppConfig.promoApps;
                if (promoApps != null && promoRow != null && promoApps.length() > 0) {
                    // Only one entry is drawn; if it lacks a key the banner stays unset for this
                    // call instead of trying another.
                    JSONObject promo = promoApps.getJSONObject(new Random().nextInt(promoApps.length()));
                    if (promo != null && promo.has("package") && promo.has("bannerUrl")
                            && AppUtils.isConnected(this)) {
                        String bannerUrl = promo.getString("bannerUrl");
                        String packageName = promo.getString("package");
                        String url = AppUtils.buildStorageUrl(bannerUrl);
                        String[] parts = packageName.split("\\.");
                        // The label is the last dot-separated part of the package, so "x.y.notes"
                        // gives "notes".
                        String appName = parts[parts.length - 1];

                        TextView promoText = (TextView) findViewById(R.id.promo_text);
                        AppCompatImageView promoImage = findViewById(R.id.promo_image);
                        promoText.setText(moreAppsLabel);
                        promoImage.setOnClickListener(new PromoClickListener(this, this, packageName, appName));
                        try {
                            RequestBuilder request = Glide.with(this)
                                    .asDrawable().load(url).centerCrop();
                            // BannerImageTarget with code 1 receives the loaded drawable and the
                            // app name, so it decides what the image view shows.
                            request.into(new BannerImageTarget(this, promoImage, appName, 1), null, request, com.bumptech.glide.util.Executors.mainThreadExecutor());
                        } catch (Exception e) {
                            AppUtils.logException(e);
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Shows the square layout card and wires its button to MainViewClickListener with code 7;
     * updateNotificationIcon calls it when notifications are not allowed.
     */
    public final void setupSquareLayout() {
        try {
            squareLayoutCard = findViewById(R.id.square_layout_card);
            findViewById(R.id.square_layout_button).setOnClickListener(new MainViewClickListener(this, 7));
            squareLayoutCard.setVisibility(View.VISIBLE);
            AppUtils.logEvent(analytics, logTag, "NOT_SQUARE_LAYOUT", "SHOW_LAYOUT");
        } catch (Exception ex) {
            AppUtils.dismissDialog(loadingDialog);
            AppUtils.logException(ex);
        }
    }

    /**
     * The click counter and analytics event run even when starting the category screen fails.
     */
    public void dashboardShowAllCategoryTap(View view) {
        if (view != null) {
            AppUtils.animateClick(this, view);
        }
        try {
            AppUtils.performClickFeedback(this);
            Intent intent = new Intent(this, CategoryListActivity.class);
            intent.putExtra("MAIN_CATEGORY_NAME", "TOPIC");
            startActivity(intent);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        AppUtils.logEvent(analytics, logTag, "CATEGORY_NAME", "VIEW_ALL_QUOTE_TYPES");
        AppConfig.countClick();
    }

    /**
     * Shows the story card when notifications are allowed and the database is ready, shows the
     * square layout when they are not, and sets the bell icon to on only when notifications are
     * both allowed and enabled.
     */
    public final void updateNotificationIcon(boolean isEffectedByPermission) {
        try {
            // A true argument skips the check; otherwise notify is true when D.f_2.a returns 0 for
            // POST_NOTIFICATIONS.
            boolean notify = isEffectedByPermission
                    || D.f_2.a(this, "android.permission.POST_NOTIFICATIONS") == 0;
            if (notify && isDbReady) {
                setupStoryCard();
                if (squareLayoutCard != null) {
                    squareLayoutCard.setVisibility(View.GONE);
                }
            } else if (!notify) {
                // With notifications allowed but isDbReady false, neither card changes; only the
                // icon is updated.
                setupSquareLayout();
            }
            if (notificationIcon != null) {
                int drawableId = (notify && notificationsEnabled) ? R.drawable.ic_notifications_on : R.drawable.ic_notifications_off;
                notificationIcon.setImageResource(drawableId);
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Picks a random set of two picture groups, titles both rows, and fetches each group's
     * "setInfo" document; ImageSetSuccessListener and ImageSetFailureListener, with index 0 or 1,
     * fill or handle each row.
     */
    public final void loadImageSets() {
        try {
            if (imageSetStrings != null && imageSetStrings.length > 0) {
                String[] splitSets = AppUtils.pickRandomSet("", imageSetStrings);
                if (splitSets == null || splitSets.length <= 0) return;

                // The picked array needs at least three entries, with entries 1 and 2 each in
                // "type@id" form; a shorter array or a part without "@" throws and the catch hides
                // both rows.
                imageSetOneInfo = splitSets[1].trim();
                imageSetTwoInfo = splitSets[2].trim();

                String[] setOne = imageSetOneInfo.split("@");
                String quoteTypeFirst = setOne[0].trim();
                String quoteIdFirst = setOne[1].trim();

                String[] setTwo = imageSetTwoInfo.split("@");
                String quoteTypeTwo = setTwo[0].trim();
                String quoteIdTwo = setTwo[1].trim();

                // A saved general set replaces the second id and changes its title to "Random
                // Facts"; ImageSetTwoClickListener also receives savedID.
                String savedID = preferences.getString("KEY_PICTURE_GENERAL_QUOTE_SET", "");
                if (!savedID.isEmpty()) {
                    quoteIdTwo = savedID;
                }

                TextView id_one = (TextView) findViewById(R.id.set_one_title);
                TextView set_one_label = (TextView) findViewById(R.id.set_one_label);
                id_one.setText("Facts on " + quoteTypeFirst);

                TextView id_two = (TextView) findViewById(R.id.set_two_title);
                TextView set_two_label = (TextView) findViewById(R.id.set_two_label);

                // With "Sleep@s12" and no saved id the second title reads "Facts on Sleep".
                String label = savedID.isEmpty() ? "Facts on " + quoteTypeTwo : "Random Facts";
                id_two.setText(label);

                set_one_label.setOnClickListener(new ImageSetLabelClickListener(
                        this,
                        0
                ));

                set_two_label.setOnClickListener(new ImageSetTwoClickListener(
                        this,
                        1,
                        savedID)
                );

                // Both document reads go through the same reassigned firestoreDatabase, so it must
                // be set to "setInfo" before the two lookups.
                firestoreDatabase = firestoreRepository.b("setInfo");
                k_2 docRefOne = firestoreDatabase.n(quoteIdFirst);

                // Each read is queued with its own X2.j_2, whose task then gets the success and
                // failure listeners.
                n_2 dbc = docRefOne.B;
                X2.j_2 task = new X2.j_2();
                dbc.h(new k.g_2(
                        dbc,
                        docRefOne,
                        task,
                        dbc,
                        17
                ));

                u_2 taskDocSnapshot = task.a;
                taskDocSnapshot.r(new ImageSetSuccessListener(
                        this,
                        taskDocSnapshot,
                        quoteIdFirst, 0));
                taskDocSnapshot.e(new ImageSetFailureListener(
                        this,
                        quoteIdFirst, 0));

                k_2 docRefTwo = firestoreDatabase.n(quoteIdTwo);

                n_2 ndbc = docRefTwo.B;
                X2.j_2 anotherTask = new X2.j_2();
                ndbc.h(new k.g_2(
                        ndbc,
                        docRefTwo,
                        anotherTask,
                        ndbc,
                        17
                ));

                u_2 anotherTaskDocSnapshot = anotherTask.a;
                anotherTaskDocSnapshot.r(new ImageSetSuccessListener(
                        this,
                        anotherTaskDocSnapshot,
                        quoteIdTwo, 1));

                anotherTaskDocSnapshot.e(new ImageSetFailureListener(
                        this,
                        quoteIdTwo, 1));

                AppUtils.logEvent(analytics, logTag,
                        "DASHBOARD",
                        "IMAGE_SET_" + quoteTypeFirst);

                AppUtils.logEvent(analytics, logTag,
                        "DASHBOARD",
                        "IMAGE_SET_" + quoteTypeTwo);
            }
        } catch (Exception e) {
            // Any failure while parsing or starting the reads hides both picture rows.
            imageSetRowOne.setVisibility(View.GONE);
            imageSetRowTwo.setVisibility(View.GONE);
            AppUtils.logException(e);
        }
    }

    /**
     * Finds the story card views before restoreStory, because restoreStory may call showStoryCard,
     * which writes to storyText and storyCard.
     */
    public final void setupStoryCard() {
        try {
            storyCard = findViewById(R.id.story_card);
            storyText = findViewById(R.id.story_text);
            todayQuoteImage = findViewById(R.id.today_quote_image);

            restoreStory();

            // The click listener is attached even when no story was restored and the card stays
            // hidden.
            storyCard.setOnClickListener(new MainViewClickListener(
                    this,
                    0));
        } catch (Exception e) {
            AppUtils.dismissDialog(loadingDialog);
            AppUtils.logException(e);
        }
    }

    /**
     * Shows the story card only when the story has a non-empty description, trimming it to 160
     * characters and loading a background through loadTodayQuote.
     */
    public final void showStoryCard() {
        try {
            if (storyItem != null && storyItem.getDescription() != null && !storyItem.getDescription().isEmpty()) {
                String cardText = storyItem.getDescription();

                // A 200-character description becomes its first 160 characters plus "...", which
                // is then rendered as HTML.
                if (cardText.length() > 160) {
                    cardText = cardText.substring(0, 160) + "...";
                }

                storyText.setText(Html.fromHtml(cardText));

                loadTodayQuote();

                storyCard.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            AppUtils.dismissDialog(loadingDialog);
            AppUtils.logException(e);
        }
    }

    /**
     * Builds the four type tiles from three parallel arrays, which must keep the same length and
     * order; ids 1111 to 4444 are the ones onCategoryClick maps to screens.
     */
    public final void setupTypeGrid() {
        try {
            Resources resources = getResources();
            String[] typeArray = {
                    "category",
                    "pictures",
                    "random",
                    "articles"
            };

            String[] categoryNames = {
                    resources.getString(R.string.type_categories),
                    resources.getString(R.string.type_pictures),
                    resources.getString(R.string.type_random),
                    resources.getString(R.string.type_articles)
            };

            int[] typeIds = {1111, 2222, 3333, 4444};

            for (int i = 0; i < typeArray.length; i++) {
                CategoryItem category = new CategoryItem();
                category.setType(typeArray[i]);
                category.setCategoryName(categoryNames[i]);
                category.setTypeId(typeIds[i]);
                categoryList.add(category);
            }

            RecyclerView recyclerView = findViewById(R.id.type_grid_recycler);
            // Four columns put all four tiles on one row; nested scrolling is turned off so the
            // outer view does the scrolling.
            recyclerView.setLayoutManager(new GridLayoutManager(4));
            categoryAdapter = new CategoryAdapter(this, categoryList, 2);
            categoryAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(categoryAdapter);
            recyclerView.setNestedScrollingEnabled(false);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Adds one dot per pager page to pageIndicatorLayout; it appends to the layout and does not
     * remove dots already there.
     */
    public final void setupPageIndicators() {
        int count = pagerAdapter.a();
        ImageView[] dots = new ImageView[count];
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so each dot has 8 px on each side.
        params.setMargins(8, 0,
                8, 0);
        params.gravity = Gravity.CENTER;

        for (int i = 0; i < count; i++) {
            dots[i] = new ImageView(getApplicationContext());
            dots[i].setImageDrawable(
                    D.a_2.b(getApplicationContext(),
                            R.drawable.indicator_dot)
            );

            dots[i].setLayoutParams(params);
            pageIndicatorLayout.addView(dots[i]);
        }
    }

    /**
     * Shows the update dialog, which cannot be cancelled, so only its update, later and close
     * buttons, MainViewClickListener codes 15, 16 and 17, dismiss it.
     */
    public final void showUpdateDialog() {
        try {
            updateDialog = new Dialog(this, R.style.DialogTheme);
            updateDialog.requestWindowFeature(1);
            updateDialog.setCancelable(false);
            updateDialog.setContentView(R.layout.dialog_update);
            updateDialog.getWindow().getAttributes().windowAnimations = R.style.SlideInDialogAnimation;
            updateDialog.getWindow().setBackgroundDrawableResource(R.color.dialog_background);

            AppCompatImageView closeButton = updateDialog.findViewById(R.id.update_close_button);
            MaterialButton updateButton = updateDialog.findViewById(R.id.update_button);
            MaterialButton laterButton = updateDialog.findViewById(R.id.update_later_button);
            updateButton.setOnClickListener(new MainViewClickListener(this, 15));
            laterButton.setOnClickListener(new MainViewClickListener(this, 16));
            closeButton.setOnClickListener(new MainViewClickListener(this, 17));

            updateDialog.show();

            // The update button pulses for 2000 ms per cycle, repeated 5 times.
            YoYo.with(Techniques.Pulse).duration(2000L).repeat(5).playOn(updateButton);

            AppUtils.logEvent(analytics, logTag, "UPDATE_APP", "SHOW_DIALOG");
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Opens the tapped dashboard item by type: an article by its index in articleList, or a
     * picture row copied into selectedImageList with the tapped position; other type strings only
     * count the click.
     */
    @Override
    public final void onItemTypeClick(View rootView, int position, String type) {
        try {
            AppUtils.performClickFeedback(this);
            AppConfig.countClick();

            switch (type) {
                case "ARTICLE":
                    if (articleList != null
                            && articleList.size() > 0 && articleList.get(position) != null) {
                        ArticleItem article = (ArticleItem) articleList.get(position);
                        // selectedArticle is set from the list entry before the null check, so a
                        // null entry leaves it null and nothing opens.
                        selectedArticle = article;
                        if (article != null) {
                            AppUtils.performClickFeedback(this);

                            Intent intent = new Intent(this, DetailArticleActivity.class);
                            startActivity(intent);

                            if (articleList.get(position) != null) {
                                AppUtils.logEvent(analytics, logTag,
                                        "DASHBOARD",
                                        "Article ID: " + ((ArticleItem) articleList.get(position)).id);
                            }
                        }
                    }
                    break;
                case "IMAGE_SET1": {
                    // markFavourites refreshes favourite flags first, so the detail screen opens
                    // with current flags; STORY_POS is the tapped index in that list.
                    ArrayList setOne = markFavourites(imageSetOneItems);
                    selectedImageList = new ArrayList<>();
                    selectedImageList.addAll(setOne);
                    Intent intent = new Intent(this, DetailQuoteImageActivity.class);
                    intent.putExtra("STORY_POS", position);
                    startActivity(intent);

                    AppUtils.logEvent(analytics, logTag,
                            "DASHBOARD", "ITEM_PIC1_TAP");
                    break;
                }
                case "IMAGE_SET2": {
                    ArrayList setTwo = markFavourites(imageSetTwoItems);
                    selectedImageList = new ArrayList<>();
                    selectedImageList.addAll(setTwo);
                    Intent intent = new Intent(this, DetailQuoteImageActivity.class);
                    intent.putExtra("STORY_POS", position);
                    startActivity(intent);

                    AppUtils.logEvent(analytics, logTag,
                            "DASHBOARD", "ITEM_PIC2_TAP");
                    break;
                }
            }

        } catch (Exception ex) {
            // An index past the end of articleList throws here, giving the generic error snackbar.
            AppUtils.showSnackbar(rootLayout, adContainer, getResources().getString(R.string.generic_error), -1);
            AppUtils.dismissDialog(loadingDialog);
            AppUtils.logException(ex);
        }
    }

    /**
     * Shows the exit dialog with the optional promo banner from exitBannerJson;
     * DialogButtonClickListener codes 3, 4 and 5 handle the banner, yes and no, and any failure
     * finishes the activity.
     */
    public final void showExitBanner() {
        try {
            String bannerUrl = "";
            if (!AppConfig.exitBannerJson.isEmpty()) {
                JSONObject object = new JSONObject(AppConfig.exitBannerJson);
                bannerUrl = object.getString("bannerUrl");
                promoPackage = object.getString("package");
                // promoName is the last part of the package name and is also used in the SHOW_
                // analytics event.
                String[] parts = promoPackage.split("\\.");
                promoName = parts[parts.length - 1];
            }

            Dialog dialog = new Dialog(this, R.style.DialogTheme);
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.dialog_exit_banner);
            dialog.getWindow().getAttributes().windowAnimations = R.style.SlideInDialogAnimation;
            dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_background);
            dialog.getWindow().getAttributes().windowAnimations = R.style.SlideInDialogAnimation;
            dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_background);

            AppCompatImageView bannerImage = dialog.findViewById(R.id.exit_banner_image);
            // Without a banner URL the dialog shows only the yes and no buttons.
            if (bannerUrl != null && !bannerUrl.isEmpty()) {
                String url = AppUtils.buildStorageUrl(bannerUrl);
                Glide.with(this).load(url).error(R.drawable.banner_placeholder).into(bannerImage);
                bannerImage.setVisibility(View.VISIBLE);
                bannerImage.setOnClickListener(new DialogButtonClickListener(this, dialog, 3));
                if (!promoLabel.isEmpty()) {
                    TextView bannerLabel = (TextView) dialog.findViewById(R.id.exit_banner_label);
                    bannerLabel.setText(promoLabel);
                    bannerLabel.setVisibility(View.VISIBLE);
                }
            }

            MaterialButton yes = dialog.findViewById(R.id.exit_yes_button);
            MaterialButton no = dialog.findViewById(R.id.exit_no_button);
            yes.setOnClickListener(new DialogButtonClickListener(this, dialog, 4));
            no.setOnClickListener(new DialogButtonClickListener(this, dialog, 5));

            dialog.show();

            AppUtils.logEvent(analytics, logTag, "EXIT_BANNER_APP", "SHOW_" + promoName);
        } catch (Exception e) {
            AppUtils.logException(e);
            finish();
        }
    }

    /**
     * Offers to open app settings after notification permission was refused;
     * SettingsDialogClickListener code 0 handles the "APP SETTINGS" button and code 1 the not_now
     * button.
     */
    public final void showSettingsDialog() {
        try {
            i3.b_2 dialogBuilder =
                    new i3.b_2(this);

            f.f_2 alertDialog = dialogBuilder.B;
            alertDialog.m = true;
            dialogBuilder.E(getString(R.string.notification_settings_title,
                    getResources().getString(R.string.app_name)));

            dialogBuilder.B(getString(R.string.notification_settings_message));
            dialogBuilder.D("APP SETTINGS", new SettingsDialogClickListener(this, 0));

            dialogBuilder.C(getString(R.string.not_now),
                    new SettingsDialogClickListener(this, 1)
            );
            dialogBuilder.o().show();

            AppUtils.logEvent(analytics, logTag,
                    "NOT_OPEN_SETTINGS_DIALOG",
                    "SHOW_DIALOG"
            );

        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Shows the trending-apps list from moreAppsList; TrendingAppClickListener receives the dialog
     * for app taps, and DialogButtonClickListener codes 0 and 1 handle yes and no.
     */
    public final void showTrendingDialog() {
        try {
            Dialog exitDialog = new Dialog(this, R.style.DialogTheme);
            View dialogView = getLayoutInflater()
                    .inflate(R.layout.dialog_trending_apps, null);

            MaterialButton yes = dialogView.findViewById(R.id.trending_yes_button);
            MaterialButton no = dialogView.findViewById(R.id.trending_no_button);
            RecyclerView recyclerView = dialogView.findViewById(R.id.trending_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(1));

            AppsAdapter appAdapter = new AppsAdapter(this, moreAppsList, 2);
            recyclerView.setAdapter(appAdapter);
            appAdapter.clickListener = new TrendingAppClickListener(this, 1, exitDialog);

            exitDialog.setContentView(dialogView);
            // The window attributes are copied and then set, so only width and height change,
            // widening the dialog to the screen.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(exitDialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            exitDialog.getWindow().setAttributes(lp);

            exitDialog.show();

            yes.setOnClickListener(new DialogButtonClickListener(this, exitDialog, 0));

            no.setOnClickListener(new DialogButtonClickListener(this, exitDialog, 1));

            AppUtils.logEvent(analytics, logTag, "TRENDING_APP", "VISIBLE");

        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Picks one comma-separated background id at random from KEY_TODAY_IMAGE_QUOTE_BG_ID and loads
     * "todayimagequotebg/<id>.jpg" with a placeholder for both loading and error.
     */
    public final void loadTodayImageQuote() {
        String demoPhotoId = "";
        try {
            String bgIds = preferences.getString("KEY_TODAY_IMAGE_QUOTE_BG_ID", "");

            if (bgIds != null && !bgIds.isEmpty()) {
                // Each id is trimmed, so "a1, b2" yields "a1" or "b2"; an empty pick loads
                // nothing.
                List<String> list = Arrays.asList(bgIds.split(",", -1));
                Collections.shuffle(list);
                if (list.size() > 0) {
                    demoPhotoId = list.get(0).trim();
                }

                if (demoPhotoId != null && !demoPhotoId.isEmpty() && todayQuoteImage != null) {
                    String url = AppUtils.buildStorageUrl("todayimagequotebg/" + demoPhotoId.concat(".jpg"));

                    Glide.with(this)
                            .load(url)
                            .error(R.drawable.today_image_placeholder)
                            .placeholder(R.drawable.today_image_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(todayQuoteImage);
                }
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Order matters: preferences and flags are read before ads and consent are set up, and the
     * lists and views are set up before the repository task is started.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        try {
            loadingDialog = AppUtils.createProgressDialog(this);
            rootLayout = findViewById(R.id.main_root_layout);
            // A launch that did not pass through the splash runs base.PreloadTask with code 4 here
            // and initialises ads itself when that is allowed.
            boolean isSplashLoaded = getIntent().getBooleanExtra("KEY_SPLASH_SCREEN_LOADED", false);
            if (!isSplashLoaded) {
                final Context context = getApplicationContext();
                try {
                    Executors.newSingleThreadExecutor().execute(new base.PreloadTask(context, 4));
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
            }
            // The connection is checked once here and stored in the static isOnline for the rest
            // of the session.
            isOnline = AppUtils.isConnected(this);
            preferences = AppPrefs.getInstance(getApplicationContext());
            adsEnabled = preferences.getBoolean("KEY_AD_ENABLED");
            AppConfig.canRequestAds = preferences.getBoolean("KEY_CAN_REQUEST_ADS");
            analytics = FirebaseAnalytics.getInstance(this);
            firestoreRepository = f_2.a();

            launchCount = preferences.getInt("KEY_APP_LAUNCH_COUNT", 0);
            hasRatedApp = preferences.getBoolean("KEY_APP_RATING");
            sharedWithFriends = preferences.getBoolean("KEY_SHARE_APP_WITH_FRIENDS");
            notificationsEnabled = B_2.a(getApplicationContext()).getBoolean(getResources().getString(R.string.pref_key_notifications), true);

            // For example launchCount 6 and not yet rated gives a prompt; launchCount 3 after
            // rating does not.
            shouldShowRatingPrompt = launchCount > 1 && launchCount % 3 == 0 && !hasRatedApp;
            shouldRateApp = hasRatedApp && !sharedWithFriends;
            notificationInfoAllowed = preferences.getBoolean("KEY_NOTIFICATION_INFO_DIALOG_ALLOW_TAP");
            AppConfig.downloadCount = preferences.getInt("KEY_DOWNLOAD_COUNT", 0);

            AppPrefs.cleanUp();

            if (isOnline) {
                // Online launches set the shared network timeout to 3000.
                AppUtils.networkTimeout = 3000;
            }

            // MainStartupTask with code 0 runs on its own thread, so it can run while the rest of
            // onCreate continues.
            Executors.newSingleThreadExecutor().execute(new MainStartupTask(this, 0));

            if (!isSplashLoaded) {
                if (AppConfig.canRequestAds)
                    AppConfig.initAds(getApplicationContext());
            }

            // Runs before the consent check, so the container exists even if consent turns ads on
            // later.
            setupAdContainer();
            if (!preferences.getBoolean("KEY_CAN_REQUEST_ADS")) {
                // consent not given yet..
                requestConsentInfo();
            }

            AppPrefs.cleanUp();

            // These lists must exist before setupTypeGrid and the listener classes append to them.
            quoteTextList = new ArrayList<>();
            pictureQuoteList = new ArrayList<>();
            randomQuoteList = new ArrayList<>();
            articleSummaryList = new ArrayList<>();
            categoryList = new ArrayList<>();
            favouriteList = new ArrayList<>();

            categoryRowOne = (LinearLayout) findViewById(R.id.category_row_one);
            categoryRowTwo = (LinearLayout) findViewById(R.id.category_row_two);
            categoryRowThree = (LinearLayout) findViewById(R.id.category_row_three);
            categoryRowFour = (LinearLayout) findViewById(R.id.category_row_four);
            articleRow = (LinearLayout) findViewById(R.id.article_row);
            promoRow = (LinearLayout) findViewById(R.id.promo_row);
            imageSetRowOne = (LinearLayout) findViewById(R.id.image_set_row_one);
            imageSetRowTwo = (LinearLayout) findViewById(R.id.image_set_row_two);
            notificationIcon = findViewById(R.id.notification_icon);
            viewPager = findViewById(R.id.main_view_pager);
            pagerItems = new ArrayList<>();

            // isDbReady decides in updateNotificationIcon whether the story card can be shown.
            isDbReady = preferences.getBoolean("KEY_IS_DB_READY");

            dataRepository = new DataRepository(getApplicationContext());
            // The retry limit 5 and RepositoryCallback with code 1 are handed to the task on the
            // repository's own executor.
            dataRepository.executor.execute(
                    new RepositoryTask(retryLimit, new RepositoryCallback(this, 1), 0));

            // A launch without the splash flag is logged as NOTIFICATION_LAUNCH.
            String eventLabel = isSplashLoaded ?
                    "NORMAL_LAUNCH" : "NOTIFICATION_LAUNCH";
            AppUtils.logEvent(analytics, logTag, "APP_LAUNCH", eventLabel);
        } catch (Exception ex) {
            AppUtils.showSnackbar(rootLayout, adContainer, getResources().getString(R.string.generic_error), -1);
            AppUtils.logException(ex);
            AppUtils.dismissDialog(loadingDialog);
        }
    }

    /**
     * Releases the ad objects, closes the repository, cancels open dialogs, trims Glide's caches,
     * trims long notification id lists and nulls shared static state.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (adLoader != null) {
            adLoader.a();
        }

        if (adHelper != null) {
            adHelper.a();
        }

        // The field is nulled after closing, so later code on this instance sees no repository.
        if (dataRepository != null) {
            dataRepository.close();
            dataRepository = null; // GC-friendly
        }

        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer = null;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }

        if (adDialog != null && adDialog.isShowing()) {
            adDialog.cancel();
        }

        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.cancel();
        }

        if (ratingDialog != null && ratingDialog.isShowing()) {
            ratingDialog.cancel();
        }

        if (featuredAdapter != null) {
            featuredAdapter.clear();
        }

        // clears the Glide memory and disk caches
        try {
            // assertMainThread throws off the main thread; onDestroy runs on it, so the trims go
            // ahead, and the thread started afterwards gets the Glide instance.
            Glide glide = Glide.get(this);
            com.bumptech.glide.util.Util.assertMainThread();
            glide.memoryCache.trimToSize(0L);
            glide.diskCache.clearMemory();
            glide.arrayPool.clearMemory();
            Thread t = new n1.a_2(Glide.get(this));
            t.start();
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        try {

            // The exit native ad is released with a() before its static reference is dropped.
            AppConfig.interstitialAd = null;
            if (AppConfig.exitNativeAd != null) {
                AppConfig.exitNativeAd.a();
                AppConfig.exitNativeAd = null; // GC-friendly
            }

        } catch (Exception ex) {
            AppUtils.logException(ex);
        }

        // resets received notification ids once the lists grow too long
        String[] idKeys = {"KEY_TEXT_NOTIFICATION_RECEIVED_IDS", "KEY_PICTURE_NOTIFICATION_RECEIVED_IDS",
                "KEY_ARTICLE_NOTIFICATION_RECEIVED_IDS"};
        // Each "@"-separated list with more than 150 entries is cleared; one with 151 ids becomes
        // "".
        for (String idKey : idKeys) {
            if (Arrays.asList(preferences.getString(idKey, "").split("@")).size() > 150) {
                preferences.putString(idKey, "");
            }
        }

        // These statics outlive the instance, so nulling them lets the next MainActivity load
        // fresh data; fetchFacts and setupArticleList treat a null articleList as empty.
        cachedStoryDescription = null;
        cachedStoryId = null;

        storyList = null;
        articleList = null;
        selectedImageList = null;

        cachedBitmapOne = null;
    }

    /**
     * Applies the font setting, reshuffles the colour palettes, resumes the ad loader, schedules
     * the refresh, refreshes the bell when the setting changed and, on every resume after the
     * first, reloads if online.
     */
    @Override
    public final void onResume() {
        super.onResume();

        AppConfig.smallFont = B_2.a(getApplicationContext()).
                getBoolean(getResources().
                        getString(R.string.pref_key_small_font),
                        false);
        // The small-font setting gives bodyTextSize 14; turning it off restores 16.
        if (AppConfig.smallFont) {
            // small font
            bodyTextSize = 14;
        } else {
            bodyTextSize = 16;
        }

        // Arrays.asList is backed by the array, so each shuffle reorders the palette array itself;
        // the third and fourth palettes change without being reassigned.
        final List<String> aList = Arrays.asList(AppConfig.firstPalette);
        Collections.shuffle(aList);
        AppConfig.firstPalette = aList.toArray(
                new String[aList.size()]);

        final List<String> bList = Arrays.asList(AppConfig.secondPalette);
        Collections.shuffle(bList);
        AppConfig.secondPalette = bList.toArray(
                new String[bList.size()]);

        final List<String> cList = Arrays.asList(AppConfig.thirdPalette);
        Collections.shuffle(cList);

        final List<String> dList = Arrays.asList(AppConfig.fourthPalette);
        Collections.shuffle(dList);

        // Paired with adLoader.c() in onPause.
        if (adLoader != null)
            adLoader.d();

        // Posted once per resume and removed in onPause, so it fires 9000 ms after resuming only
        // if the screen stays in front that long.
        if (refreshRunnable != null)
            uiHandler.postDelayed(refreshRunnable, refreshDelayMs);

        boolean activeStatus = B_2.a(getApplicationContext()).
                getBoolean(getResources().getString(R.string.pref_key_notifications), true);

        // The icon is refreshed when a refresh was requested or the notifications setting changed
        // since the last read, for example after returning from settings.
        if (needsPermissionRefresh || (activeStatus && !notificationsEnabled) || (!activeStatus && notificationsEnabled)) {
            notificationsEnabled = activeStatus;
            updateNotificationIcon(false);
        }

        boolean hasStartOnce = hasResumedOnce;

        // hasResumedOnce is still false on the resume right after onCreate, so the delayed reload
        // skips that first one.
        if (isOnline && hasStartOnce) {
            new Handler().postDelayed(new MainDelayedTask(this, 7), 2000L);
        }

        hasResumedOnce = true;
    }

    /**
     * Same selection as loadTodayImageQuote, but from KEY_TODAY_QUOTE_BG_ID and the
     * "todayquotebg/" folder, loading into todayQuoteImage.
     */
    public final void loadTodayQuote() {
        String demoPhotoId = "";
        try {
            String bgIds = preferences.getString("KEY_TODAY_QUOTE_BG_ID", "");

            if (bgIds != null && !bgIds.isEmpty()) {
                List<String> list = Arrays.asList(bgIds.split(",", -1));
                Collections.shuffle(list);
                if (list.size() > 0) {
                    demoPhotoId = list.get(0).trim();
                }

                if (demoPhotoId != null && !demoPhotoId.isEmpty() && todayQuoteImage != null) {
                    String url = AppUtils.buildStorageUrl("todayquotebg/" + demoPhotoId.concat(".jpg"));

                    Glide.with(this)
                            .load(url)
                            .error(R.drawable.today_quote_placeholder)
                            .placeholder(R.drawable.today_quote_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(todayQuoteImage);
                }
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Opens the article list screen, logging the tap and counting the click.
     */
    public void dashboardShowAllArticlesTap(View view) {
        if (view != null) {
            AppUtils.animateClick(this, view);
        }

        AppUtils.prepareScreen(this);

        Intent intent = new Intent(this, ArticlesListActivity.class);
        startActivity(intent);
        AppUtils.logEvent(analytics, logTag, "DASHBOARD", "VIEW_ALL_ARTICLES");

        AppConfig.countClick();
    }

    /**
     * handleBackPress already catches its own errors; this outer catch finishes the activity if
     * anything still escapes.
     */
    @Override
    public final void onBackPressed() {
        try {
            handleBackPress();
        } catch (Exception ex) {
            AppUtils.logException(ex);
            finish();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * setIntent must come first, because handleIntent and hasNewNotification read extras through
     * getIntent().
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent();
    }

    /**
     * Only the settings item opens a screen; every item, handled or not, is reported as consumed
     * by returning true.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        try {
            AppConfig.countClick();

            String action = "";

            int id = item.getItemId();
            AppUtils.performClickFeedback(this);
            // The SETTINGS event is logged only for this item, since action stays empty for any
            // other id.
            if (id == R.id.action_settings) {
                Intent intent;

                intent = new Intent(this,
                        SettingsActivity.class);
                startActivity(intent);

                action = "SETTINGS";
            }

            if (!action.isEmpty()) {
                AppUtils.logEvent(analytics, logTag,
                        "NAVIGATION_DRAWER", action);
            }
        } catch (Exception ex) {
            AppUtils.dismissDialog(loadingDialog);
            AppUtils.logException(ex);
        }

        return true;
    }

    /**
     * Removing the refresh here keeps a pending refresh from running while the screen is not in
     * front.
     */
    @Override
    public final void onPause() {
        super.onPause();

        if (adLoader != null)
            adLoader.c();

        if (refreshRunnable != null)
            uiHandler.removeCallbacks(refreshRunnable);
    }

    /**
     * Request code 111 handles the notification permission and 222 a second permission request; a
     * denial for 111 opens the settings dialog, while a denial for 222 is ignored.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 111) { // notifications
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionGranted = true;
                updateNotificationIcon(true);

                AppUtils.logEvent(analytics, logTag,
                        "NOT_SQUARE_LAYOUT", "PERM_GRANTED");
            } else {
                // The SHOW_LAYOUT event below is logged for both outcomes of request 111.
                showSettingsDialog();
            }

            AppUtils.logEvent(analytics, logTag,
                    "NOT_SQUARE_LAYOUT", "SHOW_LAYOUT");
        } else if (requestCode == 222) {
            // Granting either request refreshes the icon with true, so updateNotificationIcon
            // skips the permission check.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionGranted = true;
                updateNotificationIcon(true);

                AppUtils.logEvent(analytics, logTag,
                        "DASHBOARD", "PERM_GRANTED");
            }
        }
    }

    // The rating prompt MainClickListener hides, and the picture set ("type@id") that "see all" opens.
    public static View ratingLayout;
    public String selectedTag = "";

    /** The native ad on show (NativeAdLoadedListener keeps one at a time). */
    public com.google.android.gms.internal.ads.ab adManager;

    /**
     * Puts the banner into the ad container; while a full-screen ad is up it waits (bannerPending)
     * until that ad closes (TaskCallbackAdapter 23).
     */
    public static void loadBanner(MainActivity activity) {
        // Only the normal path and a caught exception reach the bannerLoading reset at the end;
        // the early return while a full-screen ad is showing leaves bannerLoading as it was.
        try {
            if (AppConfig.fullScreenAdShowing) {
                AppConfig.bannerPending = true;
                return;
            }
            // Clearing bannerPending first means a later full-screen close does not start a second
            // load.
            AppConfig.bannerPending = false;
            if (activity.adLoader != null && activity.adContainer != null) {
                activity.adLoader.f(activity, activity.adContainer, true);
                AppConfig.bannerAd = activity.adLoader;
                activity.isBannerLoaded = true;
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        // Runs after a completed or failed load, so a later call can try again.
        AppConfig.bannerLoading = false;
    }
}
