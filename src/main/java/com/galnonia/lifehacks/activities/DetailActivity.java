/*
 * Shows one story's text full screen over a background image or color, lets the reader step
 * through MainActivity.storyList by swiping, and edits the text's size, font, color, alignment,
 * underline and capitals and the opacity of a color overlay. onCreate reads the story from the
 * launching intent, binds the views, picks a background from MainActivity's static state and sets
 * this activity as the click listener, and onClick then dispatches by view id to the helper
 * methods. Reader choices live in MainActivity static fields (fontSize, opacityPosition,
 * allCapsApplied, textColorCode, backgroundColorCode, backgroundImageUrl) so they carry over to
 * the next story and the next screen. New backgrounds come back through onActivityResult from
 * WallpaperActivity or through onColorSelected from the color picker. Most methods catch every
 * exception, log it and often show a generic snackbar instead of letting the activity crash.
 */
package com.galnonia.lifehacks.activities;

import adapters.HorizontalAdapter;

import ads.BannerView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.d_2;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import callbacks.DetailItemClickListener;
import callbacks.DetailRunnable;
import callbacks.SwipeTouchListener;

import colorpicker.ColorDialogBuilder;
import colorpicker.ColorDialogFragment;
import colorpicker.ColorSelectionListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.models.Story;

import androidx.appcompat.app.AppCompatActivity;

import contract.ResultContract;

import crop.CropRequest;
import crop.CropSettings;

import app.callbacks.TaskCallbackAdapter;

import java.util.Arrays;

import menu.PopupHelper;

import preference.PreferenceHelper;

import results.ResultCallback;

import ui.PopupMenuInflater;

import utils.AppConfig;
import utils.AppPrefs;
import utils.LocaleHelper;
import utils.AppUtils;

import widget.PopupMenuView;
import widget.TextTouchListener;

public class DetailActivity extends AppCompatActivity implements View.OnClickListener, ColorSelectionListener {

    /**
     * Registered in a field initializer, so registration happens while the activity is being
     * constructed, before it reaches STARTED, as the Activity Result API requires;
     * launchGalleryCrop launches it.
     */
    public final d_2 resultLauncher = registerForActivityResult(new ResultContract(3), new ResultCallback(20, this));

    public RelativeLayout container;
    /**
     * Used with container as the host for AppUtils.showSnackbar; both stay null until the second
     * block of onCreate binds them, so an error reported earlier gets null views.
     */
    public LinearLayout toast = null;
    /**
     * Set to this in onCreate and used as the Glide and wallpaper context; it is null before that.
     */
    public DetailActivity thisAct = null;
    public Dialog progress = null;
    public AppCompatImageView mFavouriteIV, mDownloadIV, mMenuIV, mFontOptionsIV;
    public AppCompatImageView mBgChangeIV, mWallpaperCustomizerIV;

    public TextView mStoryDescTV = null;
    /**
     * The read and favourite strings are compared against "1" (and "0" for favourites); a null
     * value makes those comparisons throw.
     */
    public String mStoryIdStr, mStoryDescStr, mStoryReadStr, mStoryFavStr;
    public TaskCallbackAdapter dbHandler = null;
    /**
     * mStoryPos defaults to 0 and mStoryBgId to -1, which onCreate keeps when the intent has no
     * STORY_BG_ID extra and then treats as picker image 0.
     */
    public int mStoryPos, mStoryBgId = -1;
    /**
     * Font file names from LocaleHelper.fontFiles; each is loaded from the assets/fonts/ folder,
     * and index i of the font adapter matches mFonts[i].
     */
    public static String[] mFonts;
    public BannerView mBannerAd;
    /**
     * Holds the text as it was before upper-casing so setTextAlignment("allCaps") can restore it;
     * an empty value means no original is saved.
     */
    public String TEMP_STORY_DESC_STR = "";

    /**
     * Loaded from R.array.colorStrings in setupColorRecyclerView; positions match the color
     * adapter, and onActivityResult reads colors[1], so it must be loaded by then.
     */
    public String[] colors = null;
    /**
     * Overlay colors indexed by MainActivity.opacityPosition; the shown percentage grows linearly
     * from 0% at index 0 to 100% at the last index.
     */
    public String[] backgroundAlphas = null;

    /**
     * Index into MainActivity.storyList of the story shown; it starts at STORY_POS and wraps
     * around in animate.
     */
    public int currentArrayPosition;

    public View view_bg_color = null;
    public AppCompatImageView iv_bg_image;

    /**
     * Request code for WallpaperActivity; onActivityResult reads only the result data and does not
     * check this code.
     */
    static final private int CHOOSE_WALLPAPER = 789;
    public AppPrefs pref = null;
    /**
     * defaultFont comes from the DETAIL_FONT_STYLE preference; selectedFont is written back to
     * that preference in onDestroy only when it is non-empty.
     */
    public String defaultFont = "", selectedFont = "";
    public FrameLayout ad_frame;

    public RelativeLayout rl_font_chooser;
    public TextView tv_small_font = null, tv_large_font = null, tv_story_font_size = null, mOpacityTV = null;
    public RecyclerView rv_bg, rv_fonts;
    public HorizontalAdapter colorAdapter = null, fontAdapter = null;

    public TextView tv_font = null, tv_bg_color = null, tv_align = null, tv_bg_opacity = null, tv_text_size = null;
    public LinearLayout ll_font_size = null, ll_bg_color = null, ll_font = null, ll_align = null, ll_bg_opacity = null;
    public AppCompatImageView iv_close = null, iv_align_left, iv_align_center, iv_align_right, iv_underline, iv_allcaps, iv_increase_opacity, iv_decrease_opacity;

    public FirebaseAnalytics mFirebaseAnalytics;
    public final String TAG_CLASS = getClass().getSimpleName();
    /**
     * unravel records whether the underline paint flag is on; isSwipeToastShown is read once from
     * preferences in onCreate.
     */
    public boolean unravel = false, isColorChange = false, isSwipeToastShown = false;
    /**
     * savedOpacityPosition starts at 5 and tracks the last overlay index the user chose, so a new
     * wallpaper in onActivityResult can restore it.
     */
    public int opacityPercrnt, colorPosition = 0, fontPosition = 0, savedOpacityPosition = 5;

    /**
     * Renders a layout off screen at the exact display size: measure with EXACTLY specs, lay out
     * at the origin, then draw into a new ARGB_8888 bitmap. On a 1080 by 2340 pixel display the
     * bitmap is 1080 by 2340 whatever the layout's wrap settings; the activity argument only
     * supplies the display metrics.
     */
    public static Bitmap captureLayout(DetailActivity activity, RelativeLayout layout) {

        DisplayMetrics displaymetrics = activity.getResources().getDisplayMetrics();
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(displaymetrics.widthPixels, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(displaymetrics.heightPixels, View.MeasureSpec.EXACTLY);
        layout.measure(measuredWidth, measuredHeight);
        // Layout must follow measure, and draw needs the laid-out bounds; without this pass the
        // view has zero size and draws nothing.
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
        Bitmap createdBitmap = Bitmap.createBitmap(layout.getMeasuredWidth(), layout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(createdBitmap));
        return createdBitmap;
    }

    /**
     * Builds a themed popup anchored to the given view, inflates content_description_menu into it
     * and shows it at zero offset unless it is already showing. Any failure, including a missing
     * anchor, ends in the generic snackbar.
     */
    public final void showPopupMenu(AppCompatImageView view) {
        try {
            Context wrapper = new ContextThemeWrapper(this, R.style.PopupMenu);
            PopupMenuView popup = new PopupMenuView(wrapper, view, null);
            new PopupMenuInflater(popup.context).inflate(R.menu.content_description_menu, popup.menu);
            // Menu item clicks are routed to this TaskCallbackAdapter instance, created with this
            // activity.
            popup.menuItemClickListener = new TaskCallbackAdapter(21, this);

            PopupHelper popupHelper = popup.popupHelper;
            if (!popupHelper.isShowing()) {
                if (popupHelper.anchor == null) {
                    // Thrown inside the try, so it reaches the catch below and the user sees the
                    // generic snackbar instead of a crash.
                    throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                }
                popupHelper.showPopup(0, 0, false, false);
            }

        } catch (Exception e) {
            AppUtils.showSnackbar(container, toast, getResources().getString(R.string.sww), -1);
            AppUtils.logException(e);
        }
    }

    //Captures the whole window content through its drawing cache
    public final Bitmap captureRootView(RelativeLayout layout) {
        // Captures the whole window, not just the given layout, because getRootView climbs to the
        // top of the hierarchy.
        View rootView = layout.getRootView();
        Bitmap bitmap = null;
        try {
            rootView.setDrawingCacheEnabled(true);
            rootView.buildDrawingCache(true);
            // On any failure the method returns null after dismissing progress and showing the
            // snackbar, so callers must handle a null bitmap.
            bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
            rootView.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            AppUtils.logException(e);
            AppUtils.dismissDialog(progress);
            AppUtils.showSnackbar(container, toast, getResources().getString(R.string.sww), -1);
        }
        return bitmap;
    }

    /**
     * Picks a text size from the description length: the longer the text, the smaller the size,
     * from 31 down to 17, with 24 when no threshold matches. The result is also stored in
     * MainActivity.fontSize, which the font size buttons and the size label start from.
     */
    public final float calculateTextSize(String desc) {
        float dpi = 24;
        try {

            // The first matching branch wins, so thresholds run from largest to smallest: 500
            // characters give 17, 300 characters fall through to the 280 test and give 21, and 200
            // characters give 24.
            if (desc.length() > 480) dpi = 17;
            else if (desc.length() > 450) dpi = 18;
            else if (desc.length() > 400) dpi = 18;
            else if (desc.length() > 360) dpi = 19;
            else if (desc.length() > 340) dpi = 19;
            else if (desc.length() > 320) dpi = 20;
            else if (desc.length() > 300) dpi = 20;
            else if (desc.length() > 280) dpi = 21;
            else if (desc.length() > 260) dpi = 21;
            else if (desc.length() > 240) dpi = 22;
            else if (desc.length() > 220) dpi = 23;
            else if (desc.length() > 210) dpi = 24;
            else if (desc.length() > 185) dpi = 24;
            else if (desc.length() > 185) dpi = 24;
            else if (desc.length() > 160) dpi = 25;
            else if (desc.length() > 140) dpi = 26;
            else if (desc.length() > 110) dpi = 27;
            else if (desc.length() > 90) dpi = 28;
            else if (desc.length() > 70) dpi = 29;
            else if (desc.length() > 50) dpi = 30;
            else if (desc.length() > 10) dpi = 31;
        } catch(Exception e){
            AppUtils.showSnackbar(container, toast, getResources().getString(R.string.sww), -1);
            AppUtils.logException(e);
        }

        // Also reached after an exception, such as a null description, so 24 is then stored and
        // returned.
        MainActivity.fontSize = dpi;
        // Callers pass this to setTextSize(float), which treats the value as sp.
        return dpi;
    }

    /**
     * Collapses the reader settings panel to GONE from either VISIBLE or INVISIBLE; if the panel
     * is still unbound the exception is only logged.
     */
    public final void hideLayoutOptions() {
        try {
            if (rl_font_chooser.getVisibility() == View.VISIBLE || rl_font_chooser.getVisibility() == View.INVISIBLE) rl_font_chooser.setVisibility(View.GONE);
        } catch(Exception e){
            AppUtils.logException(e);
        }
    }

    //Opens the gallery to pick and crop a square background image
    public final void launchGalleryCrop() {
        // Configures a fixed 1:1 crop, gallery only with the camera off, and launches it through
        // resultLauncher; the outcome goes to the callback registered with that launcher, not to
        // onActivityResult.
        CropSettings settings = new CropSettings();
        CropRequest request = new CropRequest(settings);
        settings.aspectRatioX = 1;
        settings.aspectRatioY = 1;
        settings.fixAspectRatio = true;
        settings.includeGallery = true;
        settings.includeCamera = false;
        resultLauncher.N(request);
        AppUtils.logEvent(mFirebaseAnalytics, TAG_CLASS, "DETAIL_TEXT_QUOTE", "GALLERY");
    }

    /**
     * Shows exactly one of the five option panels and highlights its tab in colorAccent while the
     * other four tabs use primary_full_text. Accepted types are "size", "color", "font",
     * "alignment" and "bg_opacity".
     */
    public final void showOptionsLayoutByType(String layoutType) {

        try {

            // System UI is reset first, so the panels show under the same system bar state
            // whichever tab was chosen.
            AppUtils.resetSysUI(this);

            String eventDesc = "";
            if (layoutType.equals("size")) {
                ll_font_size.setVisibility(View.VISIBLE);
                ll_bg_color.setVisibility(View.GONE);
                ll_font.setVisibility(View.GONE);
                ll_align.setVisibility(View.GONE);
                ll_bg_opacity.setVisibility(View.GONE);
                tv_text_size.setTextColor(getResources().getColor(R.color.colorAccent));
                tv_bg_color.setTextColor(getResources().getColor(R.color.primary_full_text));
                tv_font.setTextColor(getResources().getColor(R.color.primary_full_text));
                tv_align.setTextColor(getResources().getColor(R.color.primary_full_text));
                tv_bg_opacity.setTextColor(getResources().getColor(R.color.primary_full_text));
                eventDesc = "SIZE";
            } else if (layoutType.equals("color")) {
                ll_font_size.setVisibility(View.GONE);
                ll_bg_color.setVisibility(View.VISIBLE);
                ll_font.setVisibility(View.GONE);
                ll_align.setVisibility(View.GONE);
                ll_bg_opacity.setVisibility(View.GONE);
                tv_text_size.setTextColor(getResources().getColor(R.color.primary_full_text));
                tv_bg_color.setTextColor(getResources().getColor(R.color.colorAccent));
                tv_font.setTextColor(getResources().getColor(R.color.primary_full_text));
                tv_align.setTextColor(getResources().getColor(R.color.primary_full_text));
                tv_bg_opacity.setTextColor(getResources().getColor(R.color.primary_full_text));
                eventDesc = "COLOR";
            } else if (layoutType.equals("font")) {
                ll_font_size.setVisibility(View.GONE);
                ll_bg_color.setVisibility(View.GONE);
                ll_font.setVisibility(View.VISIBLE);
                ll_align.setVisibility(View.GONE);
                ll_bg_opacity.setVisibility(View.GONE);
                tv_text_size.setTextColor(getResources().getColor(R.color.primary_full_text));
                tv_bg_color.setTextColor(getResources().getColor(R.color.primary_full_text));
                tv_font.setTextColor(getResources().getColor(R.color.colorAccent));
                tv_align.setTextColor(getResources().getColor(R.color.primary_full_text));
                tv_bg_opacity.setTextColor(getResources().getColor(R.color.primary_full_text));
                eventDesc = "FONT";
            } else if (layoutType.equals("alignment")) {
                ll_font_size.setVisibility(View.GONE);
                ll_bg_color.setVisibility(View.GONE);
                ll_font.setVisibility(View.GONE);
                ll_align.setVisibility(View.VISIBLE);
                ll_bg_opacity.setVisibility(View.GONE);
                tv_text_size.setTextColor(getResources().getColor(R.color.primary_full_text));
                tv_bg_color.setTextColor(getResources().getColor(R.color.primary_full_text));
                tv_font.setTextColor(getResources().getColor(R.color.primary_full_text));
                tv_align.setTextColor(getResources().getColor(R.color.colorAccent));
                tv_bg_opacity.setTextColor(getResources().getColor(R.color.primary_full_text));
                eventDesc = "ALIGNMENT";
            } else if (layoutType.equals("bg_opacity")) {
                ll_font_size.setVisibility(View.GONE);
                ll_bg_color.setVisibility(View.GONE);
                ll_font.setVisibility(View.GONE);
                ll_align.setVisibility(View.GONE);
                ll_bg_opacity.setVisibility(View.VISIBLE);
                tv_text_size.setTextColor(getResources().getColor(R.color.primary_full_text));
                tv_bg_color.setTextColor(getResources().getColor(R.color.primary_full_text));
                tv_font.setTextColor(getResources().getColor(R.color.primary_full_text));
                tv_align.setTextColor(getResources().getColor(R.color.primary_full_text));
                tv_bg_opacity.setTextColor(getResources().getColor(R.color.colorAccent));
                eventDesc = "BG_OPACITY";
            } else return;
            AppUtils.logEvent(mFirebaseAnalytics, TAG_CLASS, "TEXT_SETTINGS", eventDesc);
        } catch(Exception e){
            AppUtils.logException(e);
        }
    }

    /**
     * Hides the toast and the ad frame, shows the progress dialog and posts DetailRunnable with
     * code 0 to run one second later on this thread's looper.
     */
    public final void showImageDownloadOptions() {
        try {
            // This inner try lets a failure while hiding views be logged without stopping the
            // progress dialog and the posted runnable.
            try {
                if(toast.getVisibility() == View.VISIBLE) toast.setVisibility(View.INVISIBLE);
                if(ad_frame != null &&  ad_frame.getVisibility() == View.VISIBLE) ad_frame.setVisibility(View.GONE);
            } catch (Exception e) {
                AppUtils.logException(e);
            }
            progress.show();

            // Handler() binds to the calling thread's looper; this method is reached from onClick
            // on the main thread, so the runnable runs there.
            new Handler().postDelayed(new DetailRunnable(this, 0), 1000L);
        }catch (Exception e) {
            AppUtils.logException(e);
            AppUtils.dismissDialog(progress);
            AppUtils.showSnackbar(container, toast, getResources().getString(R.string.sww), -1);
        }
    }

    /**
     * When the global all-caps flag is on, saves the current text in TEMP_STORY_DESC_STR and
     * upper-cases mStoryDescStr. Callers run it before setText so each newly shown story keeps the
     * caps setting.
     */
    public final void applyAllCaps() {

        try {
            if(MainActivity.allCapsApplied) {
                TEMP_STORY_DESC_STR = mStoryDescStr;
                mStoryDescStr = mStoryDescStr.toUpperCase();
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }

    }

    /**
     * Accepts a hex color with or without '#'; for example "ff112233" from onColorSelected becomes
     * "#ff112233", which Color.parseColor reads as #AARRGGBB. The color is drawn as a
     * bottom-to-top gradient into iv_bg_image through Glide, falling back to bg_com_png on error.
     */
    public final void changeBackgroundColor(String colorCd) {

        try {

            GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.BOTTOM_TOP;

            if(!colorCd.contains("#")) colorCd = "#" + colorCd;

            int startColor =  Color.parseColor(colorCd);
            int endColor = Color.parseColor(colorCd);

            float[] hsv = new float[3];
            Color.colorToHSV(endColor, hsv);
            // Brightness is multiplied by 1.0, so both gradient stops are the same color and the
            // fill is solid; a factor below 1 would make the top end darker.
            hsv[2] *= 1.0f;
            int[] colorGradientArray = new int[]{startColor, Color.HSVToColor(hsv)};

            GradientDrawable gradientDrawable = new GradientDrawable(gradientOrientation, colorGradientArray);
            gradientDrawable.setCornerRadius(0f);

            // Uses thisAct as the Glide context, so this only works after onCreate has assigned
            // it.
            Glide.with(thisAct).load(gradientDrawable).error(R.drawable.bg_com_png).into(iv_bg_image);

            // Moves the overlay to the last backgroundAlphas entry, which shows as 100%.
            setBackgroundTransparencyStatus(backgroundAlphas.length-1);

        } catch(Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * "increase" steps the overlay index down and "decrease" steps it up, each only while the step
     * stays inside 0 to length-1, so the index never leaves the array. With 11 entries at index 4,
     * "increase" moves to 3 and the label reads 30%.
     */
    public final void changeBackgroundTransparency(String type) {

        try {
            if(type.equals("increase")) {
                if(MainActivity.opacityPosition < backgroundAlphas.length && MainActivity.opacityPosition > 0) {
                    MainActivity.opacityPosition -=1;
                    String color = backgroundAlphas[MainActivity.opacityPosition];
                    view_bg_color.setBackgroundColor(Color.parseColor(color));
                }
                AppUtils.logEvent(mFirebaseAnalytics, TAG_CLASS, "TEXT_SETTINGS", "OPACITY_INCREASE");
            } else if(type.equals("decrease")) {
                if(MainActivity.opacityPosition >= 0 && MainActivity.opacityPosition < backgroundAlphas.length-1) {
                    MainActivity.opacityPosition += 1;
                    String color = backgroundAlphas[MainActivity.opacityPosition];
                    view_bg_color.setBackgroundColor(Color.parseColor(color));
                }
                AppUtils.logEvent(mFirebaseAnalytics, TAG_CLASS, "TEXT_SETTINGS", "OPACITY_DECREASE");
            }

            // Recomputed even when no step was taken or the type matched neither branch; with 11
            // entries, index 7 gives round(10.0 * 7) = 70%.
            opacityPercrnt = (int) Math.round(100.0/(backgroundAlphas.length-1) * MainActivity.opacityPosition);
            mOpacityTV.setText(opacityPercrnt + "%");
            // Kept so a later wallpaper change in onActivityResult can restore this index.
            savedOpacityPosition = MainActivity.opacityPosition;

        } catch(Exception e){
            AppUtils.logException(e);
        }

    }

    /**
     * Flips the favourite state, records it through dbHandler, updates the icon and message and
     * mirrors the new state into the shared story list.
     */
    public final void toggleFavourite() {
        try {
            String fav = "0";
            // Only "0" becomes "1"; any other value, "1" included, becomes "0", and a null value
            // throws and ends in the snackbar.
            if (mStoryFavStr.equals("0")) fav = "1";
            mStoryFavStr = fav;

            //Save the favourite record to DB
            dbHandler.logUserEvent(mStoryIdStr, "FAVOURITE", fav);
            //Display favourite button icon as per the new state and show appropriate message
            String msg;
            if (mStoryFavStr.equals("1")) {
                mFavouriteIV.setImageResource(R.drawable.ic_fav_receipe);
                msg = getString(R.string.added_to_fav);

                String prevActivity = getIntent().hasExtra("FROM") ? getIntent().getStringExtra("FROM") : "";
                // The rating prompt is offered only when the activity was opened without a FROM
                // extra.
                if(prevActivity.isEmpty())AppUtils.showRatingPrompt(this, pref, progress, mFirebaseAnalytics);

            } else {
                mFavouriteIV.setImageResource(R.drawable.ic_fav_add_receipe);
                msg = getString(R.string.removed_from_fav);
            }
            // Updates the shared list entry too, so swiping away and back shows the new state
            // without rereading the database.
            if(MainActivity.storyList != null && MainActivity.storyList.size()>0)  MainActivity.storyList.get(currentArrayPosition).setFavourite(mStoryFavStr);
            //Time to show the message to the user
            AppUtils.showSnackbar(container, toast, msg, 500);
        } catch (Exception e) {
            AppUtils.showSnackbar(container, toast, getResources().getString(R.string.sww), -1);
            AppUtils.logException(e);
        }
    }

    /**
     * Applies backgroundAlphas[opacity] to the overlay, stores the index in
     * MainActivity.opacityPosition and refreshes the percentage label; with 11 entries, index 8
     * gives round(10.0 * 8) = 80%.
     */
    public final void setBackgroundTransparencyStatus(int opacity) {

        try {
            int maxPosition = backgroundAlphas.length-1;
            try{
                // An out-of-range index only fails this inner try; the index is still stored and
                // the percentage still computed below.
                String color = backgroundAlphas[opacity];
                view_bg_color.setBackgroundColor(Color.parseColor(color));
            }catch(Exception e){
                AppUtils.logException(e);
            }

            MainActivity.opacityPosition = opacity;
            opacityPercrnt = (int) Math.round(100.0/maxPosition * opacity);

            if(mOpacityTV != null) mOpacityTV.setText(opacityPercrnt + "%");
        }catch(Exception e)  {
            AppUtils.logException(e);
        }
    }

    /**
     * Loads one Typeface per font file from assets and hands them to a horizontal
     * HorizontalAdapter in mode 0 with fontPosition preselected; item clicks go to
     * DetailItemClickListener with code 1.
     */
    public final void setupFontRecyclerView() {
        try {
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            rv_fonts.setHasFixedSize(true); rv_fonts.setLayoutManager(horizontalLayoutManager);
            Typeface[] fonts = new Typeface[mFonts.length];
            for (int i = 0; i < mFonts.length; i++) {
                // A single asset that cannot be loaded throws out of the loop, so the adapter is
                // then never set and the error is only logged.
                fonts[i] = Typeface.createFromAsset(getAssets(), "fonts/" + mFonts[i]);
            }
            fontAdapter = new HorizontalAdapter(this, fonts, fontPosition, 0);
            rv_fonts.setAdapter(fontAdapter);
            fontAdapter.clickListener = new DetailItemClickListener(this, 1);

        } catch (Exception e){
            AppUtils.logException(e);
        }

    }

    /**
     * Fills the color strip from R.array.colorStrings and preselects the entry matching
     * MainActivity.textColorCode, then refreshes the opacity label. It needs backgroundAlphas and
     * mOpacityTV, which onCreate sets up before calling it.
     */
    public final void setupColorRecyclerView() {
        try {

            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            rv_bg.setHasFixedSize(true); rv_bg.setLayoutManager(horizontalLayoutManager);

            colors = getResources().getStringArray(R.array.colorStrings);

            //Preselect the current text color
            if(MainActivity.textColorCode != null && !MainActivity.textColorCode.isEmpty()) {
                // The match is an exact, case-sensitive string compare; when nothing matches,
                // colorPosition keeps its previous value, 0 on first use.
                for(int i=0; i<colors.length; i++) {
                    if(colors[i].equals(MainActivity.textColorCode)) {
                        colorPosition = i; break;
                    }
                }
            }
            // Mode 1 makes the adapter show color strings; clicks go to DetailItemClickListener
            // with code 0.
            colorAdapter = new HorizontalAdapter(this, colors, colorPosition, 1);
            rv_bg.setAdapter(colorAdapter);
            colorAdapter.clickListener = new DetailItemClickListener(this, 0);

            // Same formula as changeBackgroundTransparency: with 11 entries and opacityPosition 5
            // the label reads 50%.
            opacityPercrnt = (int) Math.round(100.0/(backgroundAlphas.length-1) * MainActivity.opacityPosition);
            mOpacityTV.setText(opacityPercrnt + "%");

        } catch (Exception e){
            AppUtils.logException(e);
        }
    }

    /**
     * Handles more than alignment: "left", "center" and "right" set gravity, while "underline" and
     * "allCaps" toggle text styles. Any other value returns before the analytics event.
     */
    public final void setTextAlignment(String alignType) {

        try{
            String from = "";
            if (alignType.equals("left")) {
                mStoryDescTV.setGravity(Gravity.LEFT);
                from = "GRAVITY_LEFT";
            }
            else if (alignType.equals("center")) {
                mStoryDescTV.setGravity(Gravity.CENTER);
                from = "GRAVITY_CENTER";
            }
            else if (alignType.equals("right")) {
                mStoryDescTV.setGravity(Gravity.RIGHT);
                from = "GRAVITY_RIGHT";
            }
            else if (alignType.equals("underline")) {

             if (unravel) {
                    // Masking clears only the underline bit, leaving the view's other paint flags
                    // as they are.
                    mStoryDescTV.setPaintFlags(mStoryDescTV.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                    unravel = false;
                } else {
                 mStoryDescTV.setPaintFlags(mStoryDescTV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    unravel = true;
                }
                from = "UNDERLINE";
            }
            else if (alignType.equals("allCaps")) {
                // If caps are on and an original is saved, the original is restored and the flag
                // cleared; otherwise the current text is saved and upper-cased and the flag set,
                // which also happens when the flag is already on but nothing was saved.
                boolean changeApplied = MainActivity.allCapsApplied;
                if(changeApplied && !TEMP_STORY_DESC_STR.isEmpty()) { //Already applied, revert them.
                    mStoryDescStr = TEMP_STORY_DESC_STR;
                    changeApplied = false;
                } else {
                    TEMP_STORY_DESC_STR = mStoryDescStr;
                    changeApplied = true;
                    mStoryDescStr = mStoryDescStr.toUpperCase();
                }
                MainActivity.allCapsApplied = changeApplied;
                // The text is rendered through Html.fromHtml here, so markup in the stored
                // description is interpreted.
                mStoryDescTV.setText(Html.fromHtml(mStoryDescStr));
                from = "ALL_CAPS";
            }
            else return;
            AppUtils.logEvent(mFirebaseAnalytics, TAG_CLASS, "TEXT_SETTINGS", from);

        } catch(Exception e){
            AppUtils.logException(e);
        }
    }

    /**
     * Loads an image URI or URL string into the background with Glide's automatic disk caching and
     * the bg_com_png fallback. If the color overlay was hidden, it is shown again and the text
     * switches to the Light color.
     */
    public final void loadUploadedBackgroundImage(String imageBitmapUri) {
        try {

            Glide.with(this).load(imageBitmapUri).error(R.drawable.bg_com_png).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(iv_bg_image);
            if(view_bg_color.getVisibility() == View.INVISIBLE) {
                view_bg_color.setVisibility(View.VISIBLE);
                mStoryDescTV.setTextColor(getResources().getColor(R.color.Light));
            }
        } catch (Exception e){
            AppUtils.logException(e);
        }
    }

    /**
     * Configures the color picker with an alpha slider, custom colors and shades, starting from
     * black, and shows it as a dialog fragment tagged "color-picker-dialog"; the chosen color
     * arrives in onColorSelected.
     */
    public final void openColorPicker() {
        try{
            ColorDialogBuilder dialog = ColorDialogFragment.newBuilder();
            dialog.dialogType = 1;
            dialog.showAlphaSlider = true;
            dialog.allowCustom = true;
            dialog.colorShape = 1;
            dialog.color = Color.BLACK;
            dialog.showColorShades = true;
            dialog.create().show(fragmentHost.getFragmentManager(), "color-picker-dialog");
            AppUtils.logEvent(mFirebaseAnalytics, TAG_CLASS, "DETAIL_TEXT_QUOTE", "COLOR_PICKER");
        } catch (Exception e){
            AppUtils.logException(e);
        }
    }

    /**
     * Moves to the next story for "LEFT" and to the previous one for any other value, wrapping at
     * both ends. With 5 stories, "LEFT" at index 4 goes to 0, and the other direction at index 0
     * goes to 4. It then shows the story, marks it read, updates the favourite icon and slides the
     * text in.
     */
    public final void animate(String direction) {

        try {
            if (MainActivity.storyList != null && MainActivity.storyList.size()>0) {
                if (direction.equals("LEFT")) {
                    currentArrayPosition += 1;
                    if ((currentArrayPosition) > (MainActivity.storyList.size() - 1)) currentArrayPosition = 0;
                } else {
                    currentArrayPosition -= 1;
                    if (currentArrayPosition < 0) currentArrayPosition = MainActivity.storyList.size()-1;
                }

                Story story = MainActivity.storyList.get(currentArrayPosition);

                if (story != null) {
                    mStoryDescStr = story.description;
                    mStoryReadStr = story.getRead();
                    mStoryIdStr = String.valueOf(story.id);
                    mStoryFavStr = story.favourite;
                    // toString() drops the markup, so after a swipe the view shows plain text,
                    // unlike onCreate, which sets the Spanned result.
                    mStoryDescStr = Html.fromHtml(mStoryDescStr).toString();
                    applyAllCaps();
                    mStoryDescTV.setText(mStoryDescStr);
                    // The size is recomputed from the new text's length, replacing any size the
                    // user set with the font buttons.
                    mStoryDescTV.setTextSize(calculateTextSize(mStoryDescStr));

                    //Update read status if its not already set
                    if (!mStoryReadStr.equals("1") && MainActivity.storyList.get(currentArrayPosition) != null) {
                        dbHandler.logUserEvent(mStoryIdStr, "READ", "1");
                        MainActivity.storyList.get(currentArrayPosition).setRead("1");
                    }

                    if (mStoryFavStr.equals("1"))
                        mFavouriteIV.setImageResource(R.drawable.ic_fav_receipe);
                    else mFavouriteIV.setImageResource(R.drawable.ic_fav_add_receipe);

                    // Once more than three actions are counted and the swipe hint was not already
                    // recorded when the screen opened, the preference is set to true.
                    if((!isSwipeToastShown) && (MainActivity.actionCount > 3)) {
                        pref.setBooleanPref("KEY_SWIPE_UP_DOWN_QUOTE_TOAST", true);
                    }

                    Animation animFadein;
                    if (direction.equals("LEFT")) {
                        animFadein = AnimationUtils.loadAnimation(DetailActivity.this, R.anim.right_in);
                    } else
                        animFadein = AnimationUtils.loadAnimation(DetailActivity.this, R.anim.left_in);

                    AnimationSet animation = new AnimationSet(true);
                    // The duration is forced to 300 ms whatever the animation resource declares.
                    animFadein.setDuration(300);

                    animation.addAnimation(animFadein);
                    mStoryDescTV.startAnimation(animFadein);

                    // Each swipe may show an interstitial and counts as an action.
                    AppConfig.showInterstitial(this, false);
                    AppConfig.logRecordActionCount();
                }

            }

        }catch(Exception e){
            AppUtils.showSnackbar(container, toast, getResources().getString(R.string.sww), -1);
            AppUtils.logException(e);
        }
    }

    /**
     * Only dialog id 0 is handled. Integer.toHexString turns an opaque red 0xFFFF0000 into
     * "ffff0000", which changeBackgroundColor prefixes with '#'.
     */
    @Override
    public final void onColorSelected(int dialogId, int color) {
        if(dialogId == 0) {
            try {
                String code = Integer.toHexString(color);
                changeBackgroundColor(code);
                // Stored without '#', so onCreate reapplies it through changeBackgroundColor,
                // which adds the prefix.
                MainActivity.backgroundColorCode = code;
            } catch (Exception e) {
                AppUtils.logException(e);
            }
        }
    }

    /**
     * Dispatches each button by view id. Branches that set from get a DETAIL_TEXT_QUOTE analytics
     * event at the end; the rest log their own events or none.
     */
    @Override
    public void onClick(View view) {

        int btnId;
        try {
            // Read in its own try, so a null view shows the snackbar and returns before any branch
            // runs.
            btnId = view.getId();
        } catch (Exception e) {
            AppUtils.logException(e);
            AppUtils.showSnackbar(container, toast, getResources().getString(R.string.sww), -1);
            return;
        }

        try {
            String from = "";
            // Chooses a random wallpaper, forcing picker position 1 in landscape and falling back
            // to bg_com_png on failure. It then drops any uploaded image URL and any custom
            // background color.
            if (btnId == R.id.iv_detail_bg_change) {
                //Change Background
                AppUtils.hideNavigationBarKeyboard(this);
                AppConfig.logRecordActionCount();
                AppUtils.animateClick(this, view);
                try {
                    if(LocaleHelper.bIsLandscape) LocaleHelper.imagePickerPosition = 1;
                    LocaleHelper.chooseRandomWallpaper(this, iv_bg_image, -1, LocaleHelper.bIsLandscape);
                } catch (Exception e) {
                    iv_bg_image.setBackgroundResource(R.drawable.bg_com_png);
                    AppUtils.logException(e);
                }
                hideLayoutOptions(); MainActivity.backgroundImageUrl = "";
                if(!MainActivity.backgroundColorCode.isEmpty()) {
                    MainActivity.backgroundColorCode = "";
                    // Clearing a custom color also resets the overlay to index 8, the same index
                    // onActivityResult uses for this case.
                    setBackgroundTransparencyStatus(8);
                }
                from = "BG_CHANGE";
            } else if (btnId == R.id.iv_detail_favourite) {
                //Favourite button
                AppUtils.hideNavigationBarKeyboard(this);
                AppUtils.animateClick(this, view);
                AppConfig.logRecordActionCount();
                toggleFavourite();
                hideLayoutOptions();
                from = "FAVOURITE";
            } else if (btnId == R.id.iv_detail_menu) {
                //Click on the Menu option which will in turn trigger PopUp option
                AppUtils.hideNavigationBarKeyboard(this);
                AppUtils.animateClick(this, view);
                showPopupMenu(mMenuIV);
                hideLayoutOptions();
                AppConfig.logRecordActionCount();
            } else if (btnId == R.id.iv_detail_download) {
                //Click on the Download option
                AppUtils.hideNavigationBarKeyboard(this);
                hideLayoutOptions();
                showImageDownloadOptions();

                from = "DOWNLOAD_OPTION";
                AppConfig.logRecordActionCount();
            } else if (btnId == R.id.iv_detail_font) {
                AppUtils.hideNavigationBarKeyboard(this);
                AppUtils.animateClick(this, view);
                //Toggle the reader settings layout
                if(rl_font_chooser.getVisibility() == View.INVISIBLE || rl_font_chooser.getVisibility() == View.GONE) {
                    rl_font_chooser.setVisibility(View.VISIBLE);
                    int size = (int) MainActivity.fontSize;
                    tv_story_font_size.setText("" + size);
                    AppUtils.logEvent(mFirebaseAnalytics, TAG_CLASS, "TEXT_SETTINGS", "SHOW_READER_VIEW");
                } else if(rl_font_chooser.getVisibility() == View.VISIBLE) rl_font_chooser.setVisibility(View.GONE);
                from = "FONT";
                AppConfig.logRecordActionCount();
            } else if (btnId == R.id.iv_detail_image_picker) {
                AppUtils.hideNavigationBarKeyboard(this);
                AppUtils.animateClick(this, view);
                hideLayoutOptions();
                try{
                    // The result returns to onActivityResult, which reads WALLPAPER_POSITION from
                    // the returned data.
                    startActivityForResult(new Intent(this, WallpaperActivity.class), CHOOSE_WALLPAPER);
                }catch(Exception e){
                    AppUtils.logException(e);
                }
                AppConfig.logRecordActionCount();
                from = "CHANGE_WALLPAPER";

            } else if(btnId == R.id.tv_pos_detail_font_size) {
                //Small Font Size
                float fontSize = MainActivity.fontSize;
                // Decrements by 1 sp only while above 15, so 15 is the floor; the large button
                // below stops at 50. Both set the size explicitly in sp units.
                if(fontSize > 15){
                    fontSize -= 1;
                    MainActivity.fontSize = fontSize;
                    int size = (int) fontSize;
                    tv_story_font_size.setText(""+size);
                    mStoryDescTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, MainActivity.fontSize);
                }

                AppUtils.logEvent(mFirebaseAnalytics, TAG_CLASS, "TEXT_SETTINGS", "FONT_SMALL");
            } else if(btnId == R.id.tv_pos_detail_font_large) {
                //Large Font Size
                float fontSize = MainActivity.fontSize;
                if(fontSize < 50){
                    fontSize += 1;
                    MainActivity.fontSize = fontSize;
                    int size = (int) fontSize;
                    tv_story_font_size.setText(""+size);
                    mStoryDescTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, MainActivity.fontSize);
                }

                AppUtils.logEvent(mFirebaseAnalytics, TAG_CLASS, "TEXT_SETTINGS", "FONT_LARGE");

            } else if(btnId == R.id.iv_detail_close_options) {

                AppUtils.resetSysUI(this);
                AppConfig.logRecordActionCount();
                hideLayoutOptions();
            } else if(btnId == R.id.tv_pos_detail_text_size) {

                showOptionsLayoutByType("size");
            } else if(btnId == R.id.tv_pos_detail_font) {

                showOptionsLayoutByType("font");
            } else if(btnId == R.id.tv_pos_detail_bg_color) {

                showOptionsLayoutByType("color");
            } else if(btnId == R.id.tv_pos_detail_align) {

                showOptionsLayoutByType("alignment");
            } else if(btnId == R.id.tv_pos_detail_bg_opacity) {

                showOptionsLayoutByType("bg_opacity");
            } else if(btnId == R.id.iv_detail_align_left) {
                setTextAlignment("left");
                AppUtils.animateClick(this, view);
            } else if(btnId == R.id.iv_detail_align_center) {
                setTextAlignment("center");
                AppUtils.animateClick(this, view);
            } else if(btnId == R.id.iv_detail_align_right) {
                setTextAlignment("right");
                AppUtils.animateClick(this, view);
            } else if(btnId == R.id.iv_detail_underline) {
                setTextAlignment("underline");
                AppUtils.animateClick(this, view);
            } else if(btnId == R.id.iv_detail_allcaps) {
                setTextAlignment("allCaps");
                AppUtils.animateClick(this, view);
            } else if(btnId == R.id.iv_detail_opacity_increase) {
                changeBackgroundTransparency("increase");
                AppUtils.animateClick(this, view);
            } else if(btnId == R.id.iv_detail_opacity_decrease) {
                changeBackgroundTransparency("decrease");
                AppUtils.animateClick(this, view);
            }

            if(!from.isEmpty()) AppUtils.logEvent(mFirebaseAnalytics, TAG_CLASS, "DETAIL_TEXT_QUOTE", from);
        } catch (Exception e) {
            AppUtils.logException(e);
            AppUtils.showSnackbar(container, toast, getResources().getString(R.string.sww), -1);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Lays the content out behind the status bar with stable insets, and the next line makes
        // the status bar color fully transparent, so the background image shows under it.
        findViewById(android.R.id.content).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.parseColor("#00FFFFFF"));

        setContentView(R.layout.activity_detail_new);
        // This first block sets up services, ads, intent data and preferences; if it throws,
        // container and toast are not bound yet, so the snackbar gets null views.
        try {
            thisAct = this;
            progress = AppUtils.createProgressDialog(this);
            AppUtils.initServices(this);

            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

            try{
                ad_frame = (FrameLayout) findViewById(R.id.ad_lay_detail);
                if (AppConfig.bGoogleAds) {
                    mBannerAd = new BannerView(this);
                    // Posted to the frame's message queue, so DetailRunnable with code 1 runs
                    // after onCreate returns and only when Google ads are enabled.
                    ad_frame.post(new DetailRunnable(this, 1));
                }
            }catch(Exception e){
                AppUtils.logException(e);
            }

            //Fetch the Story details from the calling intent
            Intent intent = getIntent();
            // STORY_POS defaults to 0, the first list entry, when the extra is missing.
            mStoryPos= intent.getIntExtra("STORY_POS", 0);
            mStoryIdStr = intent.getStringExtra("STORY_ID");
            mStoryDescStr = intent.getStringExtra("STORY_DESCRIPTION");
            mStoryReadStr = intent.getStringExtra("STORY_READ");
            mStoryFavStr = intent.getStringExtra("STORY_FAVOURITE");
            if(intent.hasExtra("STORY_BG_ID"))
                mStoryBgId = intent.getIntExtra("STORY_BG_ID", -1);
            if(intent.hasExtra("MAIN_CATEGORY_NAME"))
                intent.getStringExtra("MAIN_CATEGORY_NAME");

            //Accessing Database and Preferences
            dbHandler = new TaskCallbackAdapter(this);
            pref = AppPrefs.getInstance(getApplicationContext());
            isSwipeToastShown = pref.getBoolean("KEY_SWIPE_UP_DOWN_QUOTE_TOAST");
            defaultFont = pref.getString("DETAIL_FONT_STYLE", "raleway.ttf");

            // Swipe navigation starts from the story the activity was opened with.
            currentArrayPosition = mStoryPos;

            PreferenceHelper.getDefaultPreferences(getApplicationContext()).getBoolean(getResources().getString(R.string.pref_key_unravel), false);

            mFonts = LocaleHelper.fontFiles;

            // Must be loaded before the opacity code and setupColorRecyclerView below, which index
            // this array.
            backgroundAlphas = getResources().getStringArray(R.array.alphaStrings);

        }catch (Exception e){
            AppUtils.showSnackbar(container, toast, getResources().getString(R.string.sww), -1);
            AppUtils.logException(e);
            AppUtils.dismissDialog(progress);
        }

        try {

            //Fetch the UI elements
            container = (RelativeLayout) findViewById(R.id.ll_detail_cnt);
            toast = (LinearLayout) findViewById(R.id.ll_main_toast);
            iv_bg_image = findViewById(R.id.iv_detail_bg_image); view_bg_color = findViewById(R.id.view_bg_color);

            //Choose the background to show
            String from = getIntent().hasExtra("FROM") ? getIntent().getStringExtra("FROM") : "";
            boolean isLandscape = LocaleHelper.bIsLandscape;
            // The FROM extra can force landscape wallpaper selection.
            if(from.equals(getString(R.string.open_in_landscape)) && from != null) isLandscape = true;

            int imgNo = LocaleHelper.imagePickerPosition;
            // Without a STORY_BG_ID extra the wallpaper index starts at 0.
            if(mStoryBgId == -1) imgNo = 0;

            // Background priority: a saved custom color first, then a saved uploaded or online
            // image URL, then a built-in wallpaper.
            if(!MainActivity.backgroundColorCode.isEmpty()) {
                changeBackgroundColor(MainActivity.backgroundColorCode);
            } else if(MainActivity.backgroundImageUrl != null && !MainActivity.backgroundImageUrl.isEmpty()) {
                loadUploadedBackgroundImage(MainActivity.backgroundImageUrl);
            } else {
                // A picker position above 1 chooses a portrait wallpaper by that index; otherwise
                // landscape selection is forced and the index from above is kept.
                if(LocaleHelper.imagePickerPosition > 1 && !isLandscape) {
                    imgNo = LocaleHelper.imagePickerPosition;
                    isLandscape = false;
                } else isLandscape = true;
                LocaleHelper.chooseRandomWallpaper(this, iv_bg_image, imgNo, isLandscape);
            }

            mFavouriteIV = findViewById(R.id.iv_detail_favourite);
            mMenuIV = findViewById(R.id.iv_detail_menu);
            mWallpaperCustomizerIV = findViewById(R.id.iv_detail_bg_change);
            mDownloadIV = findViewById(R.id.iv_detail_download);
            mFontOptionsIV = findViewById(R.id.iv_detail_font);
            mBgChangeIV = findViewById(R.id.iv_detail_image_picker); //Choose Background
            mStoryDescTV = (TextView) findViewById(R.id.tv_pos_detail_text);
            rl_font_chooser = (RelativeLayout) findViewById(R.id.rl_font_chooser);
            tv_small_font = (TextView) findViewById(R.id.tv_pos_detail_font_size); tv_large_font = (TextView) findViewById(R.id.tv_pos_detail_font_large);
            tv_story_font_size = (TextView) findViewById(R.id.tv_font_size); mOpacityTV = (TextView) findViewById(R.id.textViewOpcacity);
            rv_bg = findViewById(R.id.rv_detail_background); rv_fonts = findViewById(R.id.rv_detail_fonts);
            tv_text_size = (TextView) findViewById(R.id.tv_pos_detail_text_size); tv_font = (TextView) findViewById(R.id.tv_pos_detail_font); tv_bg_color = (TextView) findViewById(R.id.tv_pos_detail_bg_color);
            tv_align = (TextView) findViewById(R.id.tv_pos_detail_align); tv_bg_opacity = (TextView) findViewById(R.id.tv_pos_detail_bg_opacity);
            ll_font_size = (LinearLayout) findViewById(R.id.ll_size_options); ll_bg_color = (LinearLayout) findViewById(R.id.ll_detail_bg_colors);
            ll_font = (LinearLayout) findViewById(R.id.ll_detail_font_styles); ll_align = (LinearLayout) findViewById(R.id.ll_detail_align);
            ll_bg_opacity = (LinearLayout) findViewById(R.id.ll_detail_bg_opacity); iv_close = findViewById(R.id.iv_detail_close_options);
            iv_align_left = findViewById(R.id.iv_detail_align_left); iv_align_center = findViewById(R.id.iv_detail_align_center);
            iv_align_right = findViewById(R.id.iv_detail_align_right); iv_underline = findViewById(R.id.iv_detail_underline);
            iv_allcaps = findViewById(R.id.iv_detail_allcaps); iv_increase_opacity = findViewById(R.id.iv_detail_opacity_increase);
            iv_decrease_opacity = findViewById(R.id.iv_detail_opacity_decrease);

            //Set on Click listeners to the buttons
            tv_small_font.setOnClickListener(this); tv_large_font.setOnClickListener(this); mFavouriteIV.setOnClickListener(this);
            mMenuIV.setOnClickListener(this); mDownloadIV.setOnClickListener(this); mFontOptionsIV.setOnClickListener(this);
            mBgChangeIV.setOnClickListener(this); mWallpaperCustomizerIV.setOnClickListener(this);
            mStoryDescTV.setOnClickListener(this);
            tv_font.setOnClickListener(this); tv_bg_color.setOnClickListener(this); tv_text_size.setOnClickListener(this);
            tv_align.setOnClickListener(this); tv_bg_opacity.setOnClickListener(this); iv_close.setOnClickListener(this);
            iv_align_left.setOnClickListener(this); iv_align_center.setOnClickListener(this); iv_align_right.setOnClickListener(this);
            iv_underline.setOnClickListener(this); iv_allcaps.setOnClickListener(this); iv_increase_opacity.setOnClickListener(this);
            iv_decrease_opacity.setOnClickListener(this);

            mStoryDescTV.setMovementMethod(new ScrollingMovementMethod());

            // When the saved font name is not in the list, the second entry is used, so at least
            // two fonts must exist.
            if(!Arrays.asList(mFonts).contains(defaultFont))defaultFont = mFonts[1];
            try{
                Typeface typePref = Typeface.createFromAsset(getAssets(), "fonts/" + defaultFont);
                if (typePref != null) {
                    mStoryDescTV.setTypeface(typePref);
                }
            }catch(Exception e){
                AppUtils.logException(e);
            }

            // Sets a length-based size; for a null description calculateTextSize catches the
            // exception and returns 24.
            mStoryDescTV.setTextSize(calculateTextSize(mStoryDescStr));

            // Only a seven-character code, the #RRGGBB form, is applied to the text.
            if(MainActivity.textColorCode != null && !MainActivity.textColorCode.isEmpty() && MainActivity.textColorCode.length() == 7) mStoryDescTV.setTextColor(Color.parseColor(MainActivity.textColorCode));

            //Load the story into the UI
            if(mStoryDescStr != null) {
                // Caps are applied before setText so the global all-caps setting survives opening
                // a new story.
                applyAllCaps();
                mStoryDescTV.setText(Html.fromHtml(mStoryDescStr));
            }

            //Update read status if its not already set
            if(!mStoryReadStr.equals("1")) {
                dbHandler.logUserEvent(mStoryIdStr, "READ", "1");
                if(MainActivity.storyList != null && MainActivity.storyList.size()>0)  MainActivity.storyList.get(currentArrayPosition).setRead("1");
            }

            //Set icon for Favourite - already bundled within the intent
            if(mStoryFavStr.equals("1"))  mFavouriteIV.setImageResource(R.drawable.ic_fav_receipe);

            // Swipes anywhere on the container are handled by SwipeTouchListener, which receives
            // this activity.
            container.setOnTouchListener(new SwipeTouchListener(DetailActivity.this, this));

            mStoryDescTV.setOnTouchListener(new TextTouchListener(4, this));

            // Built after backgroundAlphas and mOpacityTV are ready, since it refreshes the
            // opacity label.
            setupColorRecyclerView();

            setupFontRecyclerView();

            // The overlay is restored from the shared index, so the opacity chosen on an earlier
            // screen carries over.
            savedOpacityPosition = MainActivity.opacityPosition;
            try{
                String color = backgroundAlphas[savedOpacityPosition];
                view_bg_color.setBackgroundColor(Color.parseColor(color));
            }catch(Exception e){
                AppUtils.logException(e);
            }

            AppConfig.showInterstitial(this, false);

            // DetailRunnable with code 3 runs after AppUtils.DELAY_MS on the main looper.
            new Handler().postDelayed(new DetailRunnable(this, 3), AppUtils.DELAY_MS);

            AppConfig.showInterstitial(this, false);
        }catch (Exception e){
            AppUtils.showSnackbar(container, toast, getResources().getString(R.string.sww), -1);
            AppUtils.logException(e);
            AppUtils.dismissDialog(progress);

        }
    }

    /**
     * The progress dialog is shown first. WALLPAPER_POSITION then decides the action: 1 opens the
     * color picker, 98 loads an online image URL, -1 does nothing, values above 1 pick a built-in
     * wallpaper, and 0 or values below -1 launch the gallery crop.
     */
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        progress.show();

        // Set only on the online-image path, which leaves the progress dialog showing; every other
        // path dismisses it at the end.
        boolean actionTaken = false;

        try {

            if ((data != null) && (resultCode == Activity.RESULT_OK)) {
                int resultCode1 = data.getIntExtra("WALLPAPER_POSITION", -1);

                if(resultCode1 == 1) { openColorPicker(); AppUtils.dismissDialog(progress); }
                else if(resultCode1 == 98) { //Online Resource
                    String resultUrl = data.getStringExtra("ONLINE_IMAGE_URL");
                    if(resultUrl != null) { actionTaken = true;
                        MainActivity.backgroundImageUrl = resultUrl;
                        loadUploadedBackgroundImage(resultUrl);
                        // DetailRunnable with code 5 is posted 1.5 seconds later, and the progress
                        // dialog stays up because actionTaken is true.
                        new Handler().postDelayed(new DetailRunnable(this, 5), 1500L);

                    } }
                else if(resultCode1 ==-1);
                else if(resultCode1 >1){
                    // A built-in wallpaper drops the saved image URL and restores the user's last
                    // overlay index.
                    MainActivity.backgroundImageUrl = "";
                    LocaleHelper.chooseWallpaper(thisAct, iv_bg_image, resultCode1);
                    setBackgroundTransparencyStatus(savedOpacityPosition);
                    // The compare ignores case, so "#FFFFFF" also matches; white text is swapped
                    // for colors[1], which setupColorRecyclerView must already have loaded.
                    if(MainActivity.textColorCode.equalsIgnoreCase("#ffffff")) {
                        mStoryDescTV.setTextColor(Color.parseColor(colors[1]));
                        MainActivity.textColorCode = colors[1];
                    }
                }
                else {
                    launchGalleryCrop();
                }

                //Drop the custom background color
                if(!MainActivity.backgroundColorCode.isEmpty()) {
                    MainActivity.backgroundColorCode = "";
                    setBackgroundTransparencyStatus(8);
                }

            } else if(resultCode == 204) AppUtils.showSnackbar(container, toast, getResources().getString(R.string.sww), -1);
        }catch (Exception e) {
            AppUtils.logException(e);
            AppUtils.dismissDialog(progress);
        }

        // Dismisses progress for every path except the online image, where actionTaken is true.
        if(!actionTaken) AppUtils.dismissDialog(progress);
    }

    /**
     * Without Google ads the activity finishes at once; with ads, showInterstitial is called with
     * true and finish is not called here. If anything throws, the activity finishes anyway.
     */
    @Override
    public final void onBackPressed() {

        try {
            if(!AppConfig.bGoogleAds) finish();
            else {
                AppConfig.showInterstitial(this, true);
                AppConfig.logRecordActionCount();
            }
        }catch(Exception e) {
            finish();
            AppUtils.logException(e);
        }

    }

    /**
     * Saves the chosen font, destroys the banner and flushes pending uploads before dropping
     * dbHandler.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        if(selectedFont != null && selectedFont.length()>0) pref.setPref("DETAIL_FONT_STYLE", selectedFont);

        if(mBannerAd != null) mBannerAd.destroy();
        if(dbHandler != null) {
            dbHandler.flushPendingUploads();
            dbHandler = null;
        }

        // Clears the static references to the cached bitmaps, so MainActivity no longer keeps them
        // alive.
        if(MainActivity.cachedBitmapOne != null) MainActivity.cachedBitmapOne = null;
        if(MainActivity.cachedBitmapTwo != null) MainActivity.cachedBitmapTwo = null;

    }

    @Override
    public final void onPause() {
        super.onPause();

        // The banner is paused and resumed alongside the activity lifecycle.
        if(mBannerAd != null) mBannerAd.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        if(mBannerAd != null) mBannerAd.resume();

        // Preferences are reloaded on every resume, before DetailRunnable with code 2 is posted
        // after AppUtils.DELAY_MS.
        AppPrefs.loadPreferences();

        new Handler().postDelayed(new DetailRunnable(this, 2), AppUtils.DELAY_MS);
    }
}
