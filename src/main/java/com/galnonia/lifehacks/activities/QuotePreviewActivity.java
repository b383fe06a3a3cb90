/*
 * Displays the bitmap held in MainActivity.cachedBitmapOne and lets the user save it, share it,
 * set it as wallpaper through a popup menu, or open the saved file, while it shows a banner ad and
 * logs analytics events under PREVIEW_SCREEN. onCreate wires four buttons to onClick, which
 * records the choice in pendingAction before acting. Saving needs every storage permission. When
 * one is missing it requests them with code 111, and onRequestPermissionsResult or onResume call
 * saveImage again while pendingAction is still SAVE. Save and share run on one-off single-thread
 * executors that get a main-looper Handler, and onDestroy clears both static bitmaps in
 * MainActivity.
 */
package com.galnonia.lifehacks.activities;

import tasks.SaveImageTask;
import tasks.ShareImageTask;

import compat.PermissionHelper;

import handlers.MenuClickListener;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.internal.measurement.S1_2;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnonia.lifehacks.R;

import ads.BannerRequest;
import ads.BannerSize;
import ads.BannerView;

import base.AdRequestOptions;
import androidx.appcompat.app.AppCompatActivity;

import holders.AppContextHolder;

import listeners.AdEventListener;
import listeners.DelayedTask;
import listeners.IndexedClickListener;
import listeners.LaunchTask;
import listeners.ScanCompletedListener;

import ui.PopupMenuInflater;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import menu.PopupHelper;

import widget.PopupMenuView;

import utils.AppConfig;
import utils.AppPrefs;
import utils.AppUtils;
import utils.LocaleHelper;
import utils.RatingListener;

public class QuotePreviewActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int DEFAULT_STATE;
    public FrameLayout adContainer;
    public BannerView adView;
    /**
     * Set to this at the start of onCreate and then used as click listener, permission-check
     * context and dialog owner; it is null before onCreate runs.
     */
    public QuotePreviewActivity activity = null;
    public AppPrefs preferences = null;
    public RelativeLayout rootLayout = null;
    public LinearLayout saveButton, shareButton, wallpaperButton, extraButton, previewButton;
    public AppCompatImageView quoteImage = null;
    public Toolbar toolbar = null;
    public TextView headerText = null;
    public File savedFile = null;
    /**
     * Holds the FROM extra, or an empty string when the intent has none; TEXT_QUOTE makes
     * launchWithDelay post LaunchTask mode 0, any other value mode 1.
     */
    public String fromScreen = "";
    /**
     * Records the last button action (SAVE, SHARE, SET_WALLPAPER or PREVIEW); each click
     * overwrites it, and only SAVE is acted on again after a permission grant or a resume.
     */
    public String pendingAction = "";
    public FirebaseAnalytics analytics;
    public Dialog progressDialog;
    /**
     * When true, saveImage shows the creating message and returns before any permission check or
     * save.
     */
    public boolean hasError = false;
    /**
     * Read and cleared in onResume, which then retries the save once if permissions are now
     * granted.
     */
    public boolean hasAwaitingToSave = false;
    /**
     * Computed once in onCreate; it stays false if the preference lookups throw.
     */
    public boolean shouldShowConsent = false;
    /**
     * Kept so onDestroy can cancel the permission-denied dialog if it is still showing when the
     * activity goes away.
     */
    public Dialog permissionErrorDialog = null;
    /**
     * Simple class name, passed as the source of every logEvent call in this class.
     */
    public final String tag = getClass().getSimpleName();

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * Shows progressDialog, then after 1000 ms runs a LaunchTask with mode 0 for a TEXT_QUOTE
     * source and mode 1 otherwise. progressDialog must already exist, so call this only after
     * onCreate, and the no-argument Handler needs the calling thread to have a Looper, as the main
     * thread does.
     */
    public static void launchWithDelay(QuotePreviewActivity activity, String flag) {
        if (activity.fromScreen.equals("TEXT_QUOTE")) {
            activity.progressDialog.show();
            new Handler().postDelayed(new LaunchTask(activity, flag, 0), 1000L);
        } else {
            activity.progressDialog.show();
            new Handler().postDelayed(new LaunchTask(activity, flag, 1), 1000L);
        }
    }

    @Override
    public void onClick(final View view) {
        // Runs for every click, including ids that match no branch and return early.
        AppUtils.hideKeyboard(activity);
        AppConfig.countClick();
        int id = view.getId();
        FirebaseAnalytics firebaseAnalytics;
        String analyticEvent;
        // DOWNLOAD is logged after saveImage returns, whatever its outcome; saveImage logs
        // DOWNLOAD_FAILED or REQUEST_PERM on its own.
        if (id == R.id.preview_save) {
            pendingAction = "SAVE";
            saveImage();
            analyticEvent = "DOWNLOAD";
            firebaseAnalytics = analytics;
        } else if (id == R.id.preview_share) {
            pendingAction = "SHARE";
            try {
                // The sharing message appears before the bitmap check; if cachedBitmapOne is null
                // nothing is queued, no failure message appears, and SHARE_IMAGE is still logged
                // below.
                AppUtils.showSnackbar(rootLayout, quoteImage, getString(R.string.sharing_image), -1);
                if (MainActivity.cachedBitmapOne != null) {
                    // A new executor per share; shutdown right after execute lets the queued
                    // ShareImageTask finish and then lets the thread end, and the Handler given to
                    // the task is bound to the main looper.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Handler handler = new Handler(Looper.getMainLooper());
                    executor.execute(new ShareImageTask(this, 12, handler));
                    executor.shutdown();
                }
            } catch (Exception ex) {
                AppUtils.logException(ex);
                AppUtils.showSnackbar(rootLayout, quoteImage, getString(R.string.failed), -1);
            }
            analyticEvent = "SHARE_IMAGE";
            firebaseAnalytics = analytics;
        } else if (id == R.id.preview_wallpaper) {
            // This branch returns at its end, so choosing wallpaper logs no event here; item
            // clicks in the menu go to MenuClickListener mode 25.
            pendingAction = "SET_WALLPAPER";
            try {
                ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.PopupMenu);
                PopupMenuView popupMenu = new PopupMenuView(wrapper, view, null);
                new PopupMenuInflater(popupMenu.context).inflate(R.menu.items, popupMenu.menu);

                popupMenu.menuItemClickListener = new MenuClickListener(25, this);
                // Show the popup anchored to the clicked view unless it is already visible
                PopupHelper popupHelper = popupMenu.popupHelper;
                // A second tap while the popup is open returns without showing it again and
                // without logging.
                if (popupHelper.isShowing()) {
                    return;
                }
                // The exception is caught below, so a missing anchor ends as the failed message.
                if (popupHelper.anchor == null) {
                    throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                }
                popupHelper.showPopup(0, 0, false, false);
            } catch (Exception ex) {
                AppUtils.showSnackbar(rootLayout, quoteImage, getString(R.string.failed), -1);
                AppUtils.logException(ex);
            }
            return;
        } else if (id == R.id.preview_image_open) {
            // Opening works only once savedFile is non-null; the scan runs asynchronously and its
            // completion goes to ScanCompletedListener rather than back to this method.
            pendingAction = "PREVIEW";
            File savedFile = this.savedFile;
            try {
                if (savedFile != null) {
                    MediaScannerConnection.scanFile(getApplicationContext(),
                            new String[]{savedFile.getAbsolutePath()}, null, new ScanCompletedListener(this));
                } else {
                    AppUtils.showSnackbar(rootLayout, quoteImage, getString(R.string.failed), -1);
                    // A missing file logs OPEN-IMAGE_FAILED here and VIEW_PHOTO as well at the end
                    // of onClick.
                    AppUtils.logEvent(analytics, tag, "PREVIEW_SCREEN", "OPEN-IMAGE_FAILED");
                }
            } catch (Exception ex) {
                AppUtils.showSnackbar(rootLayout, quoteImage, getString(R.string.failed), -1);
                AppUtils.logException(ex);
            }
            analyticEvent = "VIEW_PHOTO";
            firebaseAnalytics = analytics;
        } else {
            return;
        }
        // Single logging point for the save, share and preview branches, each of which sets
        // analyticEvent and firebaseAnalytics above.
        AppUtils.logEvent(firebaseAnalytics, tag, "PREVIEW_SCREEN", analyticEvent);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote_preview);
        // An exception in this block is only logged, so the code after it can run with
        // progressDialog, analytics or preferences still null.
        try {
            activity = QuotePreviewActivity.this;
            rootLayout = findViewById(R.id.preview_view);
            progressDialog = AppUtils.createProgressDialog(this);
            analytics = FirebaseAnalytics.getInstance(this);
            loadAd();
            // Without a FROM extra fromScreen stays empty, which launchWithDelay treats like any
            // non-TEXT_QUOTE source.
            fromScreen = (getIntent().hasExtra("FROM")) ? getIntent().getStringExtra("FROM") : "";
            preferences = AppPrefs.getInstance(getApplicationContext());
            boolean appRating = preferences.getBoolean("KEY_APP_RATING");
            // All four must hold: a launch count above 6 (SplashScreenActivity adds 1 per start,
            // so from the seventh start on), KEY_APP_RATING true, LocaleHelper.ratingEnabled and a
            // connection; a count of exactly 6 keeps it false.
            shouldShowConsent = (preferences.getInt("KEY_APP_LAUNCH_COUNT", 0) > 6 && appRating && LocaleHelper.ratingEnabled && AppUtils.isConnected(this));
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        // Separate try, so the views are still found and wired even if the block above failed.
        try {
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new IndexedClickListener(this, 0));
            quoteImage = findViewById(R.id.preview_image);
            saveButton = findViewById(R.id.preview_save);
            shareButton = findViewById(R.id.preview_share);
            wallpaperButton = findViewById(R.id.preview_wallpaper);
            previewButton = findViewById(R.id.preview_image_open);
            headerText = findViewById(R.id.preview_text);
            extraButton = findViewById(R.id.preview_more);
            // A missing bitmap only shows the failed message; the buttons are still wired, and
            // save and share then run into their own null checks.
            Bitmap bitmap = MainActivity.cachedBitmapOne;
            if (bitmap != null) {
                quoteImage.setImageBitmap(bitmap);
            } else {
                AppUtils.showSnackbar(rootLayout, quoteImage, getString(R.string.failed), -1);
            }
            // The activity itself is the listener and onClick tells the buttons apart by id;
            // preview_more gets no listener here.
            saveButton.setOnClickListener(activity);
            shareButton.setOnClickListener(activity);
            wallpaperButton.setOnClickListener(activity);
            previewButton.setOnClickListener(activity);
            AppConfig.showInterstitial(activity, false);
            // The no-argument Handler uses the main thread's Looper because onCreate runs there;
            // DelayedTask mode 1 fires after AppUtils.defaultDelayMs.
            new Handler().postDelayed(new DelayedTask(activity, 1), AppUtils.defaultDelayMs);
            AppUtils.logEvent(analytics, tag, "PREVIEW_SCREEN", "FROM: " + fromScreen);
        } catch (Exception ex) {
            AppUtils.showSnackbar(rootLayout, quoteImage, getString(R.string.failed), -1);
            AppUtils.logException(ex);
        }
        // Runs only when the conditions computed in the first block hold; any failure is logged
        // and leaves the preview as it is.
        if (shouldShowConsent) {
            try {
                Context ctx = getApplicationContext();
                // Falls back to the activity when no application context is returned.
                if (ctx == null) ctx = this;
                AppUtils.consentManager = new S1_2(new AppContextHolder(ctx));
                AppUtils.consentManager.N().r(new RatingListener());
            } catch (Exception ex) {
                AppUtils.logException(ex);
            }
        }
    }

    /**
     * With ads disabled nothing is added and the container stays as the layout defines it.
     */
    public final void loadAd() {
        try {
            adContainer = findViewById(R.id.adContainer);
            if (AppConfig.adsEnabled) {
                adView = new BannerView(this);
                adView.setAdSize(BannerSize.DEFAULT_SIZE);
                adView.setAdUnitId(getString(R.string.preview_ad_id));
                // Clearing the container first keeps a single banner in it if this runs more than
                // once.
                adContainer.removeAllViews();
                adContainer.addView(adView);

                BannerRequest adRequest = new BannerRequest(new AdRequestOptions(20));
                adView.load(adRequest);
                adView.setAdListener(new AdEventListener(2, this));
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Saves only when hasError is false, every storage permission is granted and the cached bitmap
     * exists. Otherwise it shows a message or requests permissions, and every path except a queued
     * save logs one PREVIEW_SCREEN event.
     */
    public final void saveImage() {
        try {
            if (hasError) {
                AppUtils.showSnackbar(rootLayout, quoteImage, getString(R.string.creating), -1);
                return;
            }
            String[] permissions = AppUtils.getStoragePermissions();
            boolean hasPermission = true;
            // Every permission must be granted; one denial is enough to request the whole set. An
            // empty array counts as granted.
            for (String permission : permissions) {
                if (PermissionHelper.checkPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false;
                }
            }
            if (hasPermission) {
                String folderName = getString(R.string.save_directory);
                // The target is the app folder under the public Pictures directory; the result of
                // mkdirs is not checked.
                File savePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName);
                if (!savePath.exists()) {
                    savePath.mkdirs();
                }
                FirebaseAnalytics firebaseAnalytics;
                String analyticEvent;
                if (MainActivity.cachedBitmapOne != null) {
                    try {
                        // The progress dialog is shown before queuing and the method then returns,
                        // so DOWNLOAD_FAILED below is logged only when the bitmap is missing or
                        // queuing throws.
                        progressDialog.show();
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        Handler handler = new Handler(Looper.getMainLooper());
                        executor.execute(new SaveImageTask(this, savePath, handler, 6));
                        executor.shutdown();
                        return;
                    } catch (final Exception ex) {
                        AppUtils.logException(ex);
                        AppUtils.showSnackbar(rootLayout, quoteImage, getString(R.string.failed), -1);
                        firebaseAnalytics = analytics;
                    }
                } else {
                    AppUtils.showSnackbar(rootLayout, quoteImage, getString(R.string.failed), -1);
                    firebaseAnalytics = analytics;
                }
                analyticEvent = "DOWNLOAD_FAILED";
                AppUtils.logEvent(firebaseAnalytics, tag, "PREVIEW_SCREEN", analyticEvent);
            } else {
                Arrays.toString(AppUtils.getStoragePermissions());
                int REQUEST_STORAGE_PERMISSION = 111;
                // Code 111 must match the check in onRequestPermissionsResult, which is where the
                // save resumes after a grant.
                requestPermissions(AppUtils.getStoragePermissions(), REQUEST_STORAGE_PERMISSION);
                AppUtils.logEvent(analytics, tag, "PREVIEW_SCREEN", "REQUEST_PERM");
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
            AppUtils.showSnackbar(rootLayout, quoteImage, getString(R.string.failed), -1);
            // The progress dialog may already be showing when this throws, so it is dismissed
            // here.
            AppUtils.dismissDialog(progressDialog);
            AppUtils.logEvent(analytics, tag, "PREVIEW_SCREEN", "DOWNLOAD_FAILED");
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request made by saveImage uses 111.
        if (requestCode != 111) {
            return;
        }
        // Only the first result is checked; with two permissions resulting in granted and denied
        // this branch still runs, and saveImage then re-checks the full set and requests again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // A grant while any other action is pending only logs GRANTED_PERM.
            if (pendingAction.equals("SAVE")) {
                saveImage();
            }
            AppUtils.logEvent(analytics, tag, "PREVIEW_SCREEN", "GRANTED_PERM");
        } else {
            try {
                // On denial a dialog that back or an outside tap cannot dismiss explains the need;
                // its yes, no and close controls go to IndexedClickListener modes 1, 2 and 3, and
                // the field lets onDestroy cancel it.
                permissionErrorDialog = new Dialog(activity, R.style.DialogTheme);
                permissionErrorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                permissionErrorDialog.setCancelable(false);
                permissionErrorDialog.setContentView(R.layout.layout_error_dialog);
                permissionErrorDialog.getWindow().getAttributes().windowAnimations = R.style.SlideInDialogAnimation;
                permissionErrorDialog.getWindow().setBackgroundDrawableResource(R.color.white);

                TextView contentText = permissionErrorDialog.findViewById(R.id.content_text);
                AppCompatImageView btnClose = permissionErrorDialog.findViewById(R.id.dialog_close);
                MaterialButton btnPositive = permissionErrorDialog.findViewById(R.id.btn_yes);
                MaterialButton btnNegative = permissionErrorDialog.findViewById(R.id.btn_no);
                contentText.setText(getString(R.string.tool_permission_errror, getResources().getString(R.string.app_name)));

                btnPositive.setOnClickListener(new IndexedClickListener(this, 1));
                btnNegative.setOnClickListener(new IndexedClickListener(this, 2));
                btnClose.setOnClickListener(new IndexedClickListener(this, 3));
                permissionErrorDialog.show();
                AppUtils.logEvent(analytics, tag, "PREVIEW_SCREEN", "STORAGE_DIALOG_SHOW");
            } catch (final Exception ex) {
                AppUtils.logException(ex);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        try {
            // With ads enabled the activity is not finished here; showInterstitial is called with
            // true instead. Without ads, or on any exception, it finishes directly without calling
            // super.
            if (AppConfig.adsEnabled) {
                AppConfig.countClick();
                AppConfig.showInterstitial(activity, true);
            } else {
                finish();
            }
        } catch (Exception ex) {
            finish();
            AppUtils.logException(ex);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // Releases the static references to both MainActivity bitmaps, so a later preview
            // needs cachedBitmapOne set again.
            if (MainActivity.cachedBitmapOne != null) {
                MainActivity.cachedBitmapOne = null;
            }
            if (MainActivity.cachedBitmapTwo != null) {
                MainActivity.cachedBitmapTwo = null;
            }
            if (permissionErrorDialog != null) {
                if (permissionErrorDialog.isShowing()) {
                    permissionErrorDialog.cancel();
                }
            }
        } catch (final Exception ex) {
            AppUtils.logException(ex);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (hasAwaitingToSave) {
            // Cleared before checking, so each flagged resume retries at most once; the save runs
            // only if every permission is now granted and SAVE is still pending.
            hasAwaitingToSave = false;
            String[] permissions = AppUtils.getStoragePermissions();
            boolean hasPermission = true;
            for (String permission : permissions) {
                if (PermissionHelper.checkPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false;
                }
            }
            if (hasPermission && pendingAction.equals("SAVE")) {
                saveImage();
            }
        }
    }
}
