/*
 * Runs the first-launch walkthrough: four intro pages in a ViewPager2 with a row of dot indicators
 * and a Next/Start button. onCreate goes straight to SplashScreenActivity when KEY_APP_ONBOARDING
 * is set or KEY_APP_LAUNCH_COUNT is above 10. Otherwise it builds the pages, adapter and dots in
 * that order, because addDots and updateDots read the adapter's item count. The button advances
 * one page at a time. On the last page it issues a permission request, and the result callback
 * completes onboarding by saving the flag and moving on.
 */
package com.galnonia.lifehacks.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.splashscreen.SplashScreen;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.models.IntroPage;

import adapters.IntroPagerAdapter;

import callbacks.IntroPageCallback;

import java.util.ArrayList;

import utils.AppPrefs;
import utils.AppUtils;

public class IntroActivity extends AppCompatActivity {

    public static final int initialPage = 0;
    public final String screenName;
    public FirebaseAnalytics analytics;
    public AppPrefs preferenceManager = null;
    public ViewPager2 viewPager = null;
    public LinearLayout dotsLayout = null;
    public MaterialButton nextButton = null;
    public IntroPagerAdapter pagerAdapter;
    /**
     * Loaded from KEY_APP_ONBOARDING; when true, onCreate sends the user straight to
     * SplashScreenActivity.
     */
    public boolean isOnboardingDone = false;

    public IntroActivity(){
        screenName = this.getClass().getSimpleName();
    }

    //finish
    public final void finishOnboarding(){
        // Saving the flag before leaving makes the next onCreate skip the intro. finish removes
        // this screen from the back stack, and the fade pair replaces the default transition.
        try{
            //to prevent from re-showing
            preferenceManager.putBoolean("KEY_APP_ONBOARDING", true);

            //Start the actual activity
            Intent mainActivity = new Intent(IntroActivity.this, SplashScreenActivity.class);
            startActivity(mainActivity);
            finish();

            //add transition
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }catch (Exception e){
            AppUtils.logException(e);
        }
    }

    //update dots
    public final void updateDots(int position){

        // Marks only the dot at position as selected. For example, with four pages, position 3
        // selects the fourth dot and sets the button label to Start; every other position shows
        // Next.
        try{
            //Update dots
            for(int i = 0,n= dotsLayout.getChildCount(); i<n; i++){
                ImageView dot =(ImageView) dotsLayout.getChildAt(i);
                Drawable drawable = i == position ? ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_redio_selected)
                        :ContextCompat.getDrawable(getApplicationContext(),R.drawable.ic_radio_notselected);
                dot.setImageDrawable(drawable);
            }


            //Show next button
            String text = position==pagerAdapter.getItemCount()-1? "Start":"Next";
            nextButton.setText(text);

        }catch (Exception e){
            AppUtils.logException(e);

        }
    }

    //add dots
    public final void addDots(){
        // Adds one unselected dot per adapter page, with all dots sharing one LayoutParams that
        // has 8-pixel side margins. It must run after initPages, since it reads pagerAdapter, and
        // before updateDots, which restyles these children. Calling it twice would append a second
        // set of dots.
        try{
            //Internal Vars
            int dotsCnt = pagerAdapter.getItemCount();
            ImageView[] dots = new ImageView[dotsCnt];

            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lParams.setMargins(8, 0, 8, 0);

            //now create and add the views
            for(int i=0; i<dotsCnt; i++ ){
                dots[i] = new ImageView(getApplicationContext());

                Drawable drawable = ContextCompat.getDrawable(getApplicationContext(),R.drawable.ic_radio_notselected);
                dots[i].setImageDrawable(drawable);

                dots[i].setLayoutParams(lParams);
                dotsLayout.addView(dots[i]);
            }

        }catch (Exception e){
            AppUtils.logException(e);

        }
    }

    //initialise details
    public final void initPages(){

        // Builds the four pages in display order. The list size sets the page count, the dot count
        // and which page shows Start.
        try{

            //Create the details list
            ArrayList<IntroPage> pages= new ArrayList<>();

            //key text
            Resources resources = getResources();

            //creates each details
            IntroPage page1 = new IntroPage();
            page1.setTitle(resources.getString(R.string.intro_title_1));
            page1.setDescription(resources.getString(R.string.intro_desc_storage));
            page1.setImage(R.drawable.intro_page1);


            IntroPage page2 = new IntroPage();
            page2.setTitle(resources.getString(R.string.intro_title_2));
            page2.setDescription(resources.getString(R.string.intro_desc_home_screen));
            page2.setImage(R.drawable.intro_page2);


            IntroPage page3 = new IntroPage();
            page3.setTitle(resources.getString(R.string.intro_title_3));
            page3.setDescription(resources.getString(R.string.intro_desc_offline));
            page3.setImage(R.drawable.intro_page3);


            IntroPage page4 = new IntroPage();
            page4.setTitle(resources.getString(R.string.intro_title_4));
            page4.setImage(R.drawable.intro_page4);
            page4.setDescription(resources.getString(R.string.intro_desc_like));

            //now add them
            pages.add(page1);
            pages.add(page2);
            pages.add(page3);
            pages.add(page4);

            //now init the detailsadapter
            pagerAdapter = new IntroPagerAdapter(this,pages);

        }catch (Exception e){
            AppUtils.logException(e);

        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Handle the splash screen transition.
        SplashScreen.installSplashScreen(this);

        // The splash screen is installed before this call, as the androidx SplashScreen API
        // expects.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        //full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        try{
            //init preferences
            preferenceManager = AppPrefs.getInstance(this);
            // A launch count above 10, for example 11, or a finished onboarding skips the intro
            // entirely.
            isOnboardingDone = preferenceManager.getBoolean("KEY_APP_ONBOARDING");

            //Intro is shown only during the first 10 launches
            //and only if user hasn't finished it earlier
            if(preferenceManager.getInt("KEY_APP_LAUNCH_COUNT", 0) > 10 || isOnboardingDone){
                //Start the actual activity
                Intent mainActivity = new Intent(IntroActivity.this, SplashScreenActivity.class);
                startActivity(mainActivity);
                // finish keeps the intro out of the back stack.
                finish();
            }

            else{
                //init details
                initPages();

                //Add adapter to the details
                viewPager = findViewById(R.id.pager);
                // pagerAdapter must already be built by initPages when it is attached here.
                viewPager.setAdapter(pagerAdapter);

                //Initialise the dots layout
                dotsLayout = findViewById(R.id.dotsLayout);

                //Initialise the sliderNextButton
                nextButton = findViewById(R.id.startButton);

                //now add dots
                addDots();

                //update dots
                updateDots(0);

                //now implement the details listener
                viewPager.registerOnPageChangeCallback(new IntroPageCallback(this, 1));

                //now start next details listener
                nextButton.setOnClickListener(v -> {
                    AppUtils.animateClick(IntroActivity.this, v);
                    // On the last page, for example item 3 of 4, the click requests permissions
                    // and returns, so onboarding completes in onRequestPermissionsResult. On
                    // earlier pages it advances one page and logs the new page number, for example
                    // PAGER_ITEM_2 when leaving item 1. analytics is assigned after this listener
                    // is set, but it is only read when a click happens.
                    int currentItem = viewPager.getCurrentItem();

                    //now check to open quotes activity
                    if(currentItem == pagerAdapter.getItemCount()-1) {
                        //request for permissions; the result finishes the onboarding
                        ActivityCompat.requestPermissions(IntroActivity.this, new String[]{}, 111);
                        return;
                    }

                    //now change details
                    viewPager.setCurrentItem(currentItem+1);

                    //now log these events
                    AppUtils.logEvent(analytics,screenName,"APP_INTRO","PAGER_ITEM_"+(currentItem+1));
                });

                //Get firebase instance
                analytics = FirebaseAnalytics.getInstance(this);

            }
        }catch (Exception e){
            // Any setup error still starts SplashScreenActivity; this screen is not finished here.
            startActivity(new Intent(this, SplashScreenActivity.class));

            AppUtils.logException(e);
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();

    }

    /**
     * finishOnboarding runs before the request code check, so any result completes onboarding,
     * whatever its code and whether or not permission was granted. Only code 111 is logged:
     * ALLOWED when the first result is granted, and NOT ALLOWED otherwise, including an empty
     * result array.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        finishOnboarding();

        if(requestCode != 111) return;

        //now check permissions
        String type = grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ?
                "ALLOWED":"NOT ALLOWED";
        AppUtils.logEvent(analytics,screenName,"INTRO_SCREEN_PERMISSION", type);

    }
}
