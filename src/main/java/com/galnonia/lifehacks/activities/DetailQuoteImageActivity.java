/*
 * Shows a swipeable pager of picture items from MainActivity.selectedImageList, starting at the
 * position passed in the launching intent, with buttons to favourite, download, share, step left
 * or right, reload and open a menu. onCreate reads the intent extras and preferences, wires every
 * button to the single onClick dispatcher, builds the pager and sets the favourite icon for the
 * item at storyPos. Delayed work is handed to DelayedAction objects posted with codes 0, 1 and 2.
 * Favourite state shown on screen lives in the favourite icon's tag, which holds the drawable
 * resource id last displayed. Loading and saving share one progress dialog, which is shown before
 * Glide requests and dismissed in the catch blocks.
 */
package com.galnonia.lifehacks.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.models.PictureItem;

import ads.BannerView;

import listeners.DelayedAction;
import app.ui.listeners.ImageDownloadTarget;
import listeners.ImageLoadListener;
import app.ui.listeners.ImagePagerAdapter;
import app.ui.listeners.MenuItemClickListener;
import listeners.PageChangeListener;

import utils.AppConfig;
import utils.AppPrefs;
import utils.AppUtils;
import utils.LocaleHelper;

public class DetailQuoteImageActivity extends AppCompatActivity implements View.OnClickListener {

    public RelativeLayout rootLayout;
    public FirebaseAnalytics analytics;
    /**
     * Index into MainActivity.selectedImageList of the item being acted on. It comes from the
     * STORY_POS extra, or 0 when that extra is absent, and favourite, reload and save use it to
     * pick the item.
     */
    public int storyPos;
    public AppCompatImageView backButton;
    public AppCompatImageView menuButton,reloadButton;

    public LinearLayout downloadLayout, shareLayout,leftButton,rightButton;

    public AppPrefs preferenceManager;

    /**
     * Loaded from the KEY_SWIPE_QUOTE_TOAST preference in onCreate.
     */
    public boolean showSwipeToast = false;
    public boolean isLoading = false;
    /**
     * Set to this in onCreate so the activity can be passed to calls such as the interstitial and
     * the Glide request in saveImage.
     */
    public DetailQuoteImageActivity activity;
    public Dialog progressDialog; //to show that its loading

    //ads
    public BannerView adManager;
    public FrameLayout adContainer;

    public ViewPager viewPager;

    public LinearLayout snackbarLayout;

    public String imageUrl;

    /**
     * Set from the SERVE_URL extra, or left empty when the intent lacks it.
     */
    public String serveUrl;

    /**
     * Simple class name, sent as the screen name with every analytics event from this screen.
     */
    public final String screenName;


    /**
     * Fields that onCreate fills stay null or empty until then; screenName is final, so it has to
     * be set here.
     */
    public DetailQuoteImageActivity() {
        //initiate defaults
        activity = null; progressDialog = null; preferenceManager = null;
        snackbarLayout = null;
        viewPager = null;
        imageUrl = "";
        serveUrl = "";
        isFromNotification = false;

        screenName = this.getClass().getSimpleName();
    }

    //pager setup
    public final void setupPager(){
        // Attaches a fresh ImagePagerAdapter, jumps to storyPos and only then adds the page
        // listener, so the initial jump is not reported to that listener. A failure is only logged
        // and can leave the pager partly set up.
        try{
            viewPager = findViewById(R.id.detailPager);

            //set adapters
            ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(this);
            viewPager.setAdapter(pagerAdapter);

            //set pos
            viewPager.setCurrentItem(storyPos);

            //set pager listener
            viewPager.addOnPageChangeListener(new PageChangeListener(this));

        }catch (Exception e){
            AppUtils.logException(e);
        }
    }

    /***
     * On activity create call
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_quote_image);

        //init activity and ads
        try{
            // The progress dialog is created first so that every later catch block can dismiss it.
            activity = this; progressDialog = AppUtils.createProgressDialog(this);
            AppUtils.isConnected(this);

            analytics = FirebaseAnalytics.getInstance(this);

            //ads
            try {
                adContainer = findViewById(R.id.adContainer);
                // The banner is only created when ads are enabled, so adManager stays null
                // otherwise and the lifecycle methods check for that. DelayedAction code 2 is
                // posted to adContainer, which runs it on the UI thread after the container is
                // attached.
                if(AppConfig.adsEnabled){
                    adManager = new BannerView(this);
                    adContainer.post(new DelayedAction(this, 2));
                }
            }catch (Exception e){
                AppUtils.logException(e);
            }

            //find from which position page has to be loaded
            Intent intent = getIntent();
            // Missing extras fall back to position 0, not opened from a notification, and an empty
            // serve URL.
            storyPos = intent.getIntExtra("STORY_POS", 0);
            isFromNotification = intent.hasExtra("IS_FROM_NOTIFICATION") ? intent.getBooleanExtra("IS_FROM_NOTIFICATION", false) : false;
            serveUrl = intent.hasExtra("SERVE_URL") ? intent.getStringExtra("SERVE_URL") : "";

            //get preference manager
            preferenceManager = AppPrefs.getInstance(getApplicationContext());

            //check if needs to show toast
            showSwipeToast = preferenceManager.getBoolean("KEY_SWIPE_QUOTE_TOAST");

        }catch (Exception e){
            AppUtils.logException(e);
            AppUtils.dismissDialog(progressDialog);
        }

        //set views ids
        try {
            //set root layout
            rootLayout = findViewById(R.id.rootLayout);

            //elements row1
            snackbarLayout = findViewById(R.id.snackbarLayout);
            backButton = findViewById(R.id.backButton);
            menuButton = findViewById(R.id.menuButton);
            reloadButton = findViewById(R.id.reloadButton);

            //elements row2
            favouriteIcon = findViewById(R.id.favIcon);
            AppCompatImageView downloadIcon = findViewById(R.id.quote_download_icon);
            AppCompatImageView shareIcon = findViewById(R.id.quote_share_icon);
            AppCompatImageView leftIcon = findViewById(R.id.quote_left_icon);
            AppCompatImageView rightIcon = findViewById(R.id.quote_right_icon);

            //elements row3
            favouriteLayout = findViewById(R.id.favButton);
            downloadLayout = findViewById(R.id.downloadButton);
            shareLayout = findViewById(R.id.shareButton);
            leftButton = findViewById(R.id.leftLayout);
            rightButton = findViewById(R.id.rightLayout);

            //set on click listeners
            favouriteLayout.setOnClickListener(this);
            // All action views share this activity's onClick, which tells them apart by view id.
            downloadLayout.setOnClickListener(this);
            shareLayout.setOnClickListener(this);
            leftButton.setOnClickListener(this);
            rightButton.setOnClickListener(this);

            //row2 click listeners
            backButton.setOnClickListener(this);
            menuButton.setOnClickListener(this);
            reloadButton.setOnClickListener(this);

            //set pager
            setupPager();

            //set favIcon
            if (MainActivity.selectedImageList!=null && MainActivity.selectedImageList.size()>0) {

                // The icon's tag records which drawable is shown. For example, when prefs already
                // list the item, the tag is R.drawable.ic_favorite_filled, and toggleFavourite
                // later reads that tag to decide whether to add or remove.
                int imgResId;
                // storyPos must be a valid index here; an out-of-range value throws and ends in
                // the catch below.
                PictureItem item = (PictureItem) MainActivity.selectedImageList.get(storyPos);
                if (preferenceManager.isFavourite(item)) {
                    imgResId = R.drawable.ic_favorite_filled;
                }
                else imgResId = R.drawable.ic_favorite_empty;

                //set icon
                favouriteIcon.setImageResource(imgResId);
                favouriteIcon.setTag(imgResId);
            }

            //delayed loader
            new Handler().postDelayed(new DelayedAction(this, 0), AppUtils.delayMs);

            //show interstitial ad
            AppConfig.showInterstitial(activity, false);

        } catch (Exception e) {

            // Any failure in view setup shows the generic error snackbar and hides the progress
            // dialog.
            AppUtils.showSnackbar(rootLayout, snackbarLayout, getString(R.string.error_message), -1);
            AppUtils.logException(e);
            AppUtils.dismissDialog(progressDialog);
        }
    }


    /**
     * With ads disabled the screen just finishes. Otherwise it shows the interstitial with the
     * flag true, resets the ad counter and does not call finish itself in that branch. Any
     * exception falls back to finish.
     */
    @Override
    public final void onBackPressed(){
        try {
            if(!AppConfig.adsEnabled) finish();
            else {
                AppConfig.showInterstitial(this, true); //showing ads
                AppConfig.resetAds(); //reset ad count
            }
        } catch (Exception e) {
            finish();
            AppUtils.logException(e);
        }
    }

    /**
     * Dispatches on the clicked view id. Favourite, download and share reset the ad counter first,
     * and download and share both go through saveImage. Buttons that set analyticsStr are logged
     * once at the end. Reload logs its own event, while back and menu log none.
     */
    @Override
    public void onClick(View v) {
        try{
            AppUtils.hideKeyboard(this);
            AppUtils.animateClick(this, v);

            //set string for analytics
            String analyticsStr = "";
            int id = v.getId();

            if(id == R.id.favButton){
                AppConfig.resetAds();
                toggleFavourite();
                analyticsStr = "PIC_FAVOURITE";
            }

            else if(id == R.id.downloadButton){
                AppConfig.resetAds();
                saveImage(); //for download
                analyticsStr = "PIC_DOWNLOAD";
            }

            else if(id == R.id.shareButton){
                AppConfig.resetAds();
                saveImage();
                analyticsStr = "PIC_SHARE";
            }

            else if(id == R.id.leftLayout){
                // Left wraps to the last item: with 5 items and current item 0, newPos -1 becomes
                // 4. When the list is null, no wrap is applied.
                int newPos = viewPager.getCurrentItem() - 1;

                if(MainActivity.selectedImageList != null) {
                    if (newPos < 0) newPos = MainActivity.selectedImageList.size() - 1;
                }

                //set pager item
                viewPager.setCurrentItem(newPos);

                analyticsStr = "LEFT_BUTTON";
            }

            else if(id == R.id.rightLayout){
                // Right wraps to the first item: with 5 items and current item 4, newPos 5 exceeds
                // 4 and becomes 0.
                int newPos = viewPager.getCurrentItem() + 1;

                if(MainActivity.selectedImageList != null) {
                    if (newPos > MainActivity.selectedImageList.size() - 1) newPos = 0;
                }

                //set pager item
                viewPager.setCurrentItem(newPos);

                analyticsStr = "RIGHT_BUTTON";
            }

            else if(id ==R.id.backButton){
                onBackPressed();
            }

            else if(id == R.id.reloadButton){
                reloadImage();
                AppUtils.logEvent(analytics, screenName, "DETAIL_IMAGE_QUOTE", "RELOAD IMAGE");
            }

            else if(id == R.id.menuButton){
                showPopupMenu(v);
            }

            //log event
            if(!analyticsStr.isEmpty())
                AppUtils.logEvent(analytics, screenName, "DETAIL_IMAGE_QUOTE", analyticsStr);


        }catch (Exception e){
            // An exception from any handler is logged and reported with the generic error
            // snackbar.
            AppUtils.logException(e);

            //show error
            AppUtils.showSnackbar(rootLayout, snackbarLayout, getString(R.string.error_message), -1);
        }
    }

    /**
     * Requests the image again for the current page without going through the pager adapter. The
     * page view is looked up by its tag, for example "View3" for item 3, and its pageImage view is
     * the Glide target. The URL comes from the item at storyPos, with the language parameter
     * appended when LocaleHelper.appendLanguage is set.
     */
    public final void reloadImage() {

        try {
            int position = viewPager.getCurrentItem();
            String tag = "View" + viewPager.getCurrentItem();
            View view = viewPager.findViewWithTag(tag);

            AppCompatImageView imageView = view.findViewById(R.id.pageImage);

            //load with Glide and set to imageview
            if (MainActivity.selectedImageList != null) {
                if((PictureItem) MainActivity.selectedImageList.get(storyPos)!=null) {
                    //url
                    progressDialog.show();
                    String url = ((PictureItem) MainActivity.selectedImageList.get(storyPos)).getP();

                    String languageParam = "";
                    if (LocaleHelper.appendLanguage) //append language
                        languageParam = AppUtils.getLanguageParam(LocaleHelper.languageCode);

                    //append language/title
                    url = AppUtils.buildImageUrl(url, languageParam);

                    // Glide waits up to 15000 ms, shows the loading drawable in the meantime and
                    // the error drawable on failure, and caches both source and transformed data
                    // on disk. ImageLoadListener code 0 receives the outcome.
                    Glide.with(this)
                            .load(url)
                            .timeout(15000)
                            .error(R.drawable.ic_error_image)
                            .placeholder(R.drawable.ic_loading_image)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .listener(new ImageLoadListener(0, this))
                            .into(imageView);

                }
            }
        }catch (Exception e) {
            // A missing page view or list entry ends here, and the dialog shown above is
            // dismissed.
            AppUtils.logException(e);
            AppUtils.dismissDialog(progressDialog);
        }
    }

    /**
     * Fetches the item at storyPos as a Bitmap and hands it to ImageDownloadTarget code 0; both
     * the download and share buttons come here. It returns at once for a null or empty list. The
     * link is encoded but, unlike in reloadImage, gets no language parameter.
     */
    public final void saveImage() {
        try{
            if(MainActivity.selectedImageList == null || MainActivity.selectedImageList.size() == 0) return;

            progressDialog.show(); //to show that a process is happening in background
            // Each save increments the shared AppConfig.actionCount.
            AppConfig.actionCount++;
            //link
            String link = ((PictureItem) MainActivity.selectedImageList.get(storyPos)).getP();
            link = AppUtils.encodeUrl(link); //Encode Url

            //load with Glide and pass to the download target
            RequestBuilder request = Glide.with(activity)
                    .asBitmap()
                    .load(link);

            request.into(new ImageDownloadTarget(this,0));

        }catch (Exception e){
            AppUtils.logException(e);
            AppUtils.dismissDialog(progressDialog);
        }

    }

    //on destroy
    @Override
    public final void onDestroy() {
        super.onDestroy();
        //to release the ad
        if(adManager != null) adManager.destroy();
    }

    /**
     * Banner calls here and in onResume and onDestroy are null-guarded, because adManager exists
     * only when ads are enabled.
     */
    @Override
    public final void onPause() {
        super.onPause();

        //pause ads
        if (adManager !=null) adManager.pause();
    }

    /**
     * Runs on the first resume after onCreate as well as on later ones. Each time it resumes the
     * banner, resets the AppPrefs session and posts DelayedAction code 1 after AppUtils.delayMs.
     */
    @Override
    public final void onResume() {
        super.onResume();

        //resume ads
        if (adManager !=null) adManager.resume();

        //reset session
        AppPrefs.resetSession();

        //notify activity
        new Handler().postDelayed(new DelayedAction(this, 1), AppUtils.delayMs);
    }

    /**
     * Builds a new PopupMenu anchored to the tapped view on each call; item clicks go to
     * MenuItemClickListener code 0.
     */
    public void showPopupMenu(View v) {
        try {

            PopupMenu popupMenu = new PopupMenu(this, v);
            popupMenu.inflate(R.menu.quote_image_menu);
            popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(0, this));

            popupMenu.show();
        }catch (Exception e){
            AppUtils.logException(e);
        }
    }


   /**
    * Its tag holds the drawable resource id currently shown, and toggleFavourite depends on that
    * tag matching the image.
    */
   public AppCompatImageView favouriteIcon;
  public LinearLayout favouriteLayout;

    /**
     * Set from the IS_FROM_NOTIFICATION extra in onCreate, and false when that extra is absent.
     */
    public boolean isFromNotification;

    /**
     * Flips the favourite state of the item at storyPos based on the icon tag rather than on
     * prefs. A filled tag removes the item; anything else, including a null tag, adds it. The
     * snackbar message, icon and tag are then set from favStatus, and only an add shows the rating
     * prompt. Does nothing for a null or empty list.
     */
    public final void toggleFavourite(){
        try {
           if (MainActivity.selectedImageList==null || MainActivity.selectedImageList.size() == 0) return;

           PictureItem item = (PictureItem) MainActivity.selectedImageList.get(storyPos);
           String favStatus = "0"; //initial

            if (favouriteIcon!=null && favouriteIcon.getTag()!=null && ((int) favouriteIcon.getTag()) == R.drawable.ic_favorite_filled) {
                preferenceManager.removeFavourite(item);
                favStatus = "0";

                //log event
                AppUtils.logEvent(analytics, screenName, "DETAIL_IMAGE_QUOTE", "REMOVED_FAV");
            }
            else {
                preferenceManager.addFavourite(item);
                favStatus = "1";

                //log event
                AppUtils.logEvent(analytics, screenName, "DETAIL_IMAGE_QUOTE", "ADDED_FAV");
            }

            //message to show
            String messageToDisplay = favStatus.equals("1") ? getString(R.string.isfavourited) : getString(R.string.notfavourited);

           //show snackbar
            AppUtils.showSnackbar(rootLayout, snackbarLayout, messageToDisplay, -1);

           if (favStatus.equals("1")) { //if selectedImageList.get(storyPos) is added

                // Keeping the tag equal to the shown drawable makes the next toggle go the
                // opposite way.
                favouriteIcon.setImageResource(R.drawable.ic_favorite_filled);
                favouriteIcon.setTag(R.drawable.ic_favorite_filled);

                //show rating prompt
               AppUtils.showRatingPrompt(this,preferenceManager,progressDialog,analytics);

            } else {
                favouriteIcon.setImageResource(R.drawable.ic_favorite_empty);
                favouriteIcon.setTag(R.drawable.ic_favorite_empty);
           }
        }catch (Exception e){
           // Errors show the generic snackbar and dismiss the shared progress dialog.
           AppUtils.showSnackbar(rootLayout,snackbarLayout,getString(R.string.error_message),-1);
            AppUtils.logException(e);
            AppUtils.dismissDialog(progressDialog);
        }
    }

}
