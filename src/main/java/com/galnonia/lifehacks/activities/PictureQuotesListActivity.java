/*
 * An Android screen that shows a vertical list of picture items for the list type passed in the
 * intent ("Facts", "Quotes", "Random" or "Favourites"), with a row of tag chips for switching
 * between picture sets. Data reaches the list in one of three ways: from the in-memory session
 * JSON held in MainActivity, from JSON cached in preferences, or by a repository call whose result
 * is handled by LoadSetRunnable or TaskCallbackAdapter. Each path ends in setupList, which binds
 * the adapter and later reveals the ad container. onCreate parses the tags and starts the first
 * load before it attaches the chip listener. The static MainActivity.pictureList and
 * picturesSessionJson are shared with other screens, and onDestroy clears them.
 */
package com.galnonia.lifehacks.activities;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;



import X3.d_2;
import X3.f_2;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.models.PictureItem;

import e2.g_2;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.listeners.ImageDownloadTarget;
import listeners.FullScreenHintScrollListener;
import listeners.LoadSetRunnable;
import listeners.PictureRowClickListener;

import adapters.PictureQuotesAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import utils.AppConfig;
import utils.AppPrefs;
import helpers.Constants;
import utils.AppUtils;

public class PictureQuotesListActivity extends AppCompatActivity {
    public static final int UNUSED_REQUEST_CODE = 0;
    public final String tag = getClass().getSimpleName();
    public PictureQuotesListActivity activityRef = null;
    public LinearLayout emptyLayout = null;
    public AppCompatImageView placeholderImage;
    public AppPrefs preferences = null;
    public RecyclerView recyclerView = null;
    public PictureQuotesAdapter adapter = null;
    public LinearLayout offlineLayout = null;
    public LinearLayout messageContainer = null;
    public boolean hasInternet = false;
    public boolean showFullScreenToast = false;
    public Dialog progressDialog;
    public boolean unusedFlag = false;
    public boolean fallbackTried = false;
    /**
     * Holds the items for the current set; it is replaced by a new list on each category switch,
     * and setupList shuffles it in place.
     */
    public List pictures = null;
    public PictureItem selectedItem = null;
    public FirebaseAnalytics analytics;
    /**
     * Both are read from the intent as-is and can be null when the extras are absent.
     */
    public String mainCategoryName = "";
    public String listType = "";
    public String setPrefKey = "";
    /**
     * Preferences key for the cached JSON of the default tag's list; only "Quotes" changes it, so
     * Random, Favourites and other types use the facts key.
     */
    public String imagesDataKey = "KEY_FACT_IMAGES_DATA";
    public String defaultSetName = "";
    /**
     * Extra milliseconds added to AppUtils.baseDelay before setupList shows the ad container: 1000
     * on the Random server path, 1500 on loadFromServer's server path, otherwise whatever an
     * earlier load left (0 at start).
     */
    public int loadDelay = 0;
    public f_2 repository;
    /**
     * The latest call built by repository.b for a set name; the load runnables and callbacks are
     * given this activity and reach the call through it.
     */
    public d_2 pendingCall;
    public int tapCount = 0;
    /**
     * Each entry has the form "tag@set"; the first entry supplies defaultTag and defaultSet.
     */
    public String[] tagSets;
    public ChipGroup tagChips = null;
    public String selectedTag = "";
    public String defaultTag = "";
    /**
     * Stays empty unless the SELECTED_TAG extra names a set, and that choice decides between
     * loadCategory and loadByType.
     */
    public String selectedSet = "";
    public String defaultSet = "";
    public FrameLayout adContainer;
    public g_2 adManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_quotes_list);
        try {
            activityRef = this;
            // Used as the anchor for snackbars shown when a load fails.
            messageContainer = findViewById(R.id.animationView);
            progressDialog = AppUtils.createProgressDialog(this);
            analytics = FirebaseAnalytics.getInstance(this);
            try {
                adContainer = findViewById(R.id.ad_container);
                if (AppConfig.adsEnabled) {
                    adManager = new g_2(this);
                    // Queued with post so the ad setup runs after onCreate has returned and the
                    // container is in the view hierarchy.
                    adContainer.post(() -> {
                        try {
                            adManager.f(activityRef, adContainer, false);
                        } catch (Exception ex) {
                            AppUtils.logException(ex);
                        }
                    });
                }
            } catch (Exception e) {
                AppUtils.logException(e);
            }
            //ad code ends
            hasInternet = AppUtils.isConnected(this);
            repository = f_2.a();
            preferences = AppPrefs.getInstance(getApplicationContext());
            showFullScreenToast = preferences.getBoolean("KEY_FULL_SCREEN_PICTURE_QUOTE_TOAST");
            tapCount = preferences.getInt("KEY_FULL_SCREEN_PICTURE_QUOTE_TAP_COUNT", 0);
            // Reset to empty so other screens never see the previous list while this one loads;
            // setupList replaces it with the loaded copy.
            MainActivity.pictureList = new ArrayList<>();
            pictures = new ArrayList<>();
            mainCategoryName = getIntent().getStringExtra("MAIN_CATEGORY_NAME");
            listType = getIntent().getStringExtra("TYPE");
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            toolbar.setTitle(mainCategoryName);
            toolbar.setNavigationOnClickListener(v -> {
                onBackPressed();
            });

            recyclerView = findViewById(R.id.recycler_view);
            emptyLayout = findViewById(R.id.rl);
            placeholderImage = findViewById(R.id.placeholder_image);
            tagChips = findViewById(R.id.chip_container);

            try {
                offlineLayout = findViewById(R.id.offLine_layout);
                MaterialButton btnTryAgain = findViewById(R.id.connect_to_internet_try_again);
                btnTryAgain.setOnClickListener(v -> {
                    recreate();
                });
            } catch (Exception e) {
                AppUtils.dismissDialog(progressDialog);
                AppUtils.logException(e);
            }
            String selectedTagExtra = getIntent().getStringExtra("SELECTED_TAG");

            if (listType != null && listType.equals("Facts")) {
                // Facts and Quotes differ only in their tag source, the preferences keys and the
                // fallback set name; any other type leaves tagSets null, so no chips are built and
                // the default tag and set stay empty.
                tagSets = AppUtils.buildTagList(selectedTagExtra, MainActivity.factTagSets);
                setPrefKey = "KEY_PICTURE_FACT_SET";
                imagesDataKey = "KEY_FACT_IMAGES_DATA";
                defaultSetName = "set201";
            } else if (listType != null && listType.equals("Quotes")) {
                tagSets = AppUtils.buildTagList(selectedTagExtra, MainActivity.quoteTagSets);
                setPrefKey = "KEY_PICTURE_QUOTE_SET";
                imagesDataKey = "KEY_QUOTE_IMAGES_DATA";
                defaultSetName = "quotes";
            }

            // Extract default tag without categoryName prefix
            if (tagSets != null && tagSets.length > 0) {
                // Every entry must contain "@": without it parts[1] throws, and the outer catch
                // skips the rest of setup, including the first load.
                String[] parts = tagSets[0].trim().split("@");
                defaultTag = parts[0].trim();
                defaultSet = parts[1].trim();
            }

            // Extract selected tag without categoryName prefix
            if (selectedTagExtra == null || selectedTagExtra.isEmpty()) {
                // With no extra, selectedSet stays empty, so the load below goes through
                // loadByType instead of loadCategory.
                selectedTag = defaultTag;
            } else {
                String[] parts = selectedTagExtra.split("@");
                selectedTag = parts[0].trim();
                selectedSet = parts[1].trim();
            }

            // Connectivity is checked again here rather than reusing hasInternet, and the load
            // starts before the chips exist.
            if (AppUtils.isConnected(this)) {
                if (!selectedSet.isEmpty()) {
                    loadCategory(selectedSet);
                } else {
                    loadByType();
                }
            } else {
                AppUtils.dismissDialog(progressDialog);
                showNoInternet();
            }

            // Chips are added before the checked-state listener is attached, so when addTagChip
            // checks the chip for the initial tag, no second load starts.
            if (tagSets != null && tagSets.length > 0) {
                for (String categoryName : tagSets) {
                    addTagChip(categoryName.trim());
                }
            }

            tagChips.setOnCheckedStateChangeListener((group, checkedIds) -> {
                // checkedIds.get(0) takes the first checked chip; the chip's tag holds the set
                // part of "tag@set" and its text holds the tag part.
                Chip chip = group.findViewById(checkedIds.get(0));
                String setName = chip.getTag().toString();
                // loadCategory runs before selectedTag is updated, so any code that reads
                // selectedTag synchronously during this load still sees the previous tag.
                loadCategory(setName);
                selectedTag = chip.getText().toString();
            });

            // Quotes always shows the chips, while Facts shows them only when a connection was
            // found at creation.
            if ((hasInternet && listType.equals("Facts")) || listType.equals("Quotes")) {
                tagChips.setVisibility(View.VISIBLE);
            }

            AppUtils.logEvent(analytics, tag, "LIST_IMAGE_QUOTES", selectedTag);

        } catch (Exception e) {
            AppUtils.dismissDialog(progressDialog);
            AppUtils.logException(e);
        }
    }

    // Loads the item's picture as a bitmap and hands it to the download target
    public static void downloadImage(PictureQuotesListActivity activity, PictureItem item) {
        try {
            // The dialog is shown here and nothing in this method dismisses it; the exception path
            // leaves it open too.
            activity.progressDialog.show();
            AppConfig.downloadCount++;
            String imageUrl = AppUtils.getImageUrl(item.getP());
            RequestBuilder request = Glide.with(activity).asBitmap().load(imageUrl);
            request.into(new ImageDownloadTarget(activity, 1), null, request, com.bumptech.glide.util.Executors.mainThreadExecutor());
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    public final void addTagChip(String categoryName) {
        try {
            // The string has the form "tag@set": the visible text is the tag and the set name is
            // stored as the chip's tag, which the checked-state listener reads back.
            String[] parts = categoryName.split("@");
            String tagName = parts[0];
            String setName = parts[1];

            Chip chip = new Chip(PictureQuotesListActivity.this, null);

            ChipDrawable chipDrawable = ChipDrawable.createFromAttributes(PictureQuotesListActivity.this,
                    null,
                    0,
                    R.style.Widget_Material3_Chip_Input);
            chip.setChipDrawable(chipDrawable);

            chip.setText(tagName);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            chip.setTag(setName);
            chip.setCheckable(true);
            chip.setMinimumWidth(200);
            chip.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);


            tagChips.addView(chip);

            // Matched by tag text, not by set name, so two entries with the same tag text would
            // both be checked.
            if (tagName.equals(selectedTag)) {
                chip.setChecked(true);
            }
        } catch (Exception e) {
            AppUtils.dismissDialog(progressDialog);
            AppUtils.logException(e);
        }
    }

    public final void loadFavourites() {
        try {
            // Favourites are read from local preferences, yet the method still requires a
            // connection and otherwise shows the offline layout.
            if (AppUtils.isConnected(activityRef)) {
                pictures = preferences.getFavourites();
                if (pictures != null && pictures.size() > 0) {
                    setupList();
                } else {
                    AppUtils.dismissDialog(progressDialog);
                    emptyLayout.setVisibility(View.VISIBLE);
                    // With no favourites, the placeholder slides 50 px up over 750 ms, starting 1
                    // s after the empty layout appears.
                    ViewPropertyAnimatorCompat animation = ViewCompat.animate(placeholderImage);
                    animation.translationY(-50);
                    animation.setDuration(750);
                    animation.setStartDelay(1000);
                    animation.setInterpolator(new DecelerateInterpolator(1.2f));
                    animation.start();
                }
            } else {
                AppUtils.dismissDialog(progressDialog);
                showNoInternet();
            }
        } catch (Exception e) {
            AppUtils.logException(e);
            AppUtils.dismissDialog(progressDialog);
        }
    }

    public final void loadRandom() {
        try {
            // The session copy is reused only when the set name saved under the fact-set key is
            // one of Constants.sessionSetNames; otherwise the list is fetched again.
            String preferenceSetName = preferences.getString("KEY_PICTURE_FACT_SET", "");
            // Check if a session copy already exists and the saved set name is in the session set list
            if (MainActivity.picturesSessionJson != null && !MainActivity.picturesSessionJson.isEmpty() &&
                    !Constants.sessionSetNames.isEmpty() && Constants.sessionSetNames.contains(preferenceSetName)) {
                loadFromPreferences();
                AppUtils.logEvent(analytics, tag, "FIREBASE_DB", "SESSION_COPY");
            } else if (hasInternet) {
                loadDelay = 1000;
                // Random: load from server
                String randomSetName = defaultSetName;
                if (preferences != null) {
                    // defaultSetName is only the value used when preferences is null; with
                    // preferences present an unset key gives "", and the method then just
                    // dismisses the dialog.
                    randomSetName = preferences.getString("KEY_PICTURE_GENERAL_QUOTE_SET", "");
                }
                if (randomSetName != null && !randomSetName.isEmpty()) {
                    pendingCall = repository.b(randomSetName);
                    // LoadSetRunnable gets mode 1 here and 0 in loadFromServer, which is how it
                    // tells the Random path from the others.
                    Executors.newSingleThreadExecutor().execute(new LoadSetRunnable(this, 1));
                } else {
                    AppUtils.dismissDialog(progressDialog);
                }
            } else {
                AppUtils.dismissDialog(progressDialog);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
            AppUtils.dismissDialog(progressDialog);
        }
    }

    /**
     * Only whether the argument is empty matters: a non-empty argument makes the method load
     * this.defaultSetName (the field, which the parameter hides), and an empty one allows the
     * session copy.
     */
    public final void loadFromServer(String defaultSetName) {
        try {
            // Check if Firebase data already exists in memory for default tag; the fallback attempt
            // skips it, as the session copy may be another list's
            if (defaultSetName.isEmpty() && MainActivity.picturesSessionJson != null && !MainActivity.picturesSessionJson.isEmpty()) {
                loadFromPreferences();
                AppUtils.logEvent(analytics, tag, "FIREBASE_DB", "SESSION_COPY");
            } else if (hasInternet) {
                // loadDelay is added to AppUtils.baseDelay before the ad container is shown. For
                // example, Facts or Quotes waits baseDelay + 1500 ms.
                loadDelay = 1500;
                String setName = "";
                if (preferences != null) {
                    setName = preferences.getString(setPrefKey, "");
                }

                // Example: for Facts, loadFromPreferences calls loadFromServer("set201") and
                // "set201" is loaded whatever KEY_PICTURE_FACT_SET holds; fallbackTried then stops
                // a second fallback.
                if (!defaultSetName.isEmpty()) {
                    setName = this.defaultSetName;
                    fallbackTried = true;
                }

                if (setName != null && !setName.isEmpty()) {
                    pendingCall = repository.b(setName);
                    ExecutorService loadExecutor = Executors.newSingleThreadExecutor();
                    loadExecutor.execute(new LoadSetRunnable(this, 0));
                    // shutdown lets the single worker thread end once the queued runnable
                    // completes; the task already queued still runs.
                    loadExecutor.shutdown();
                } else {
                    AppUtils.dismissDialog(progressDialog);
                    AppUtils.showSnackbar(messageContainer, recyclerView, getString(R.string.list_loads_fail), -1);
                }
            } else {
                AppUtils.dismissDialog(progressDialog);
                AppUtils.showSnackbar(messageContainer, recyclerView, getString(R.string.loading_list_fail), -1);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
            AppUtils.dismissDialog(progressDialog);
        }
    }

    public final void loadCategory(String setName) {
        try {
            // A null list stays null; otherwise the old items are dropped before the new set
            // loads.
            if (pictures != null) {
                pictures = new ArrayList<>();
            }
            // Only the default set goes through the session, cache and fallback chain; every other
            // set is fetched from the repository directly, and its result is delivered through the
            // callback.
            if (setName.equals(this.defaultSet)) {
                loadFromServer("");
            } else {
                pendingCall = repository.b(setName);
                pendingCall.d(new app.callbacks.TaskCallbackAdapter(23, this));
            }
        } catch (Exception e) {
            AppUtils.logException(e);
            AppUtils.dismissDialog(progressDialog);
        }
    }

    public final void loadByType() {
        try {
            // Unknown or other types fall through to the same loadFromServer("") as Facts and
            // Quotes; a null listType throws and the catch closes the dialog.
            if (listType.equals("Facts") || listType.equals("Quotes")) {
                loadFromServer("");
            } else if (listType.equals("Random")) {
                loadRandom();
            } else if (listType.equals("Favourites")) {
                loadFavourites();
            } else {
                loadFromServer("");
            }
        } catch (Exception e) {
            AppUtils.dismissDialog(progressDialog);
            AppUtils.logException(e);
        }
    }

    public final void setupList() {
        try {
            if (pictures != null && pictures.size() > 0) {
                // Shuffling also works on the fixed-size list from Arrays.asList in
                // loadFromPreferences, since shuffle only sets elements.
                Collections.shuffle(pictures);
                // The adapter gets this copy, not pictures itself, so later changes to pictures do
                // not reach the displayed rows.
                MainActivity.pictureList = new ArrayList<>(pictures);
                recyclerView.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL));
                adapter = new PictureQuotesAdapter(PictureQuotesListActivity.this, MainActivity.pictureList, analytics);
                recyclerView.setAdapter(adapter);

                adapter.listener = new PictureRowClickListener(7, this);

                // Each call adds another scroll listener to the same RecyclerView.
                recyclerView.addOnScrollListener(new FullScreenHintScrollListener(2, this));
            } else {
                AppUtils.dismissDialog(progressDialog);
            }

        } catch (Exception e) {
            AppUtils.logException(e);
            AppUtils.dismissDialog(progressDialog);
        }

        // Posted even when the list is empty; new Handler() binds to the calling thread's Looper,
        // so setupList must run on a thread that has one.
        new Handler().postDelayed(() -> {
            try {
                if (AppConfig.adsEnabled) {
                    adContainer.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
                AppUtils.logException(ex);
            }
        }, AppUtils.baseDelay + loadDelay);
    }

    public final void loadFromPreferences() {
        try {
            if (pictures != null && pictures.size() > 0) {
                int itemCount = pictures.size();
                setupList();

                // Persist the list in shared prefs when the default tag is selected
                if (selectedTag.equals(this.defaultTag)) {
                    String json = new Gson().toJson(MainActivity.pictureList);
                    preferences.putString(imagesDataKey, json);
                    MainActivity.picturesSessionJson = json;
                }
            } else {
                String cachedJson = preferences.getString(imagesDataKey, null);
                if (cachedJson != null && !cachedJson.isEmpty()) {
                    Gson gson = new Gson();
                    PictureItem[] cachedArray =
                            gson.fromJson(cachedJson, PictureItem[].class);
                    // Arrays.asList wraps the parsed array as a fixed-size list; that is enough
                    // for setupList, which only shuffles and copies it.
                    pictures = Arrays.asList(cachedArray);
                    setupList();
                    AppUtils.logEvent(analytics, tag, "FIREBASE_DB", "SHARED_PREFS");
                } else {
                    // The first miss falls back to the type's default set; fallbackTried is set
                    // again after the call, so a later miss shows the failure snackbar instead of
                    // trying again.
                    if (!fallbackTried) {
                        loadFromServer(defaultSetName);
                        fallbackTried = true;
                    } else {
                        AppUtils.dismissDialog(progressDialog);
                        AppUtils.showSnackbar(messageContainer, recyclerView, getString(R.string.list_loads_fail), -1);
                    }

                }
            }
        } catch (Exception e) {
            AppUtils.logException(e);
            AppUtils.dismissDialog(progressDialog);
        }
    }

    public final void showNoInternet() {
        try {
            offlineLayout.setVisibility(View.VISIBLE);
            AppUtils.logEvent(analytics, tag, "LIST_IMAGE_QUOTES", "NO_INTERNET");
        } catch (Exception e) {
            AppUtils.dismissDialog(progressDialog);
            AppUtils.logException(e);
        }
    }

    @Override
    public final void onBackPressed() {
        try {
            // With ads enabled the click is counted and the interstitial call handles leaving;
            // finish is called here only without ads or after an exception.
            if (AppConfig.adsEnabled) {
                AppConfig.countClick();
                AppConfig.showInterstitial(PictureQuotesListActivity.this, true);
            } else {
                finish();
            }
        } catch (Exception e) {
            finish();
            AppUtils.logException(e);
        }
    }

    @Override
    public final void onPause() {
        // The ad manager is called before super.onPause and after super.onResume; it is null
        // whenever ads were disabled at creation.
        if (adManager != null) adManager.c();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adManager != null) adManager.d();
        // Reloads preferences on each return to the screen, so values written elsewhere are seen
        // by later loads.
        preferences.refresh();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (adManager != null) adManager.a();
        if (adapter != null) adapter = null;
        // Clearing the shared list keeps MainActivity from holding this screen's items after it is
        // destroyed.
        if (MainActivity.pictureList != null) MainActivity.pictureList = null;
        if (pictures != null) pictures = null;
        // For these types the session JSON is emptied, so the next list screen reads from
        // preferences or the server instead of this in-memory copy; Favourites and other types
        // leave it in place.
        if (listType.equals("Random") || listType.equals("Facts") || listType.equals("Quotes")) {
            MainActivity.picturesSessionJson = "";
        }
    }
}
