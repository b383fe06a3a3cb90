/*
 * Lets the user pick the app language from a list and applies it. The activity's own context is
 * wrapped with the language saved under language_key in the default shared preferences, so this
 * screen itself shows in the saved language. onCreate reads that language, builds the LanguageItem
 * list, remembers the entry matching the current code and hands the list to a LanguageAdapter.
 * Confirming a different language while online starts LocaleHelper.loadLanguage with a
 * LanguageSelectionCallback, while confirming the same language just closes the screen.
 */
package com.galnonia.lifehacks.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.models.LanguageItem;

import adapters.LanguageAdapter;

import handlers.LanguageItemListener;

import app.ui.listeners.LanguageSelectionCallback;

import java.util.ArrayList;
import java.util.Arrays;

import utils.AppConfig;
import utils.AppPrefs;
import utils.AppUtils;
import utils.LanguageCodes;
import utils.LocaleHelper;

public class LanguageActivity extends AppCompatActivity implements View.OnClickListener {

    public RecyclerView languageList;
    public AppCompatImageView closeButton, confirmButton;
    public LanguageAdapter languageAdapter;
    public AppPrefs preferenceManager;
    public String source;
    public FirebaseAnalytics analytics;
    public Dialog progressDialog, loadingDialog;

    /**
     * Raw list of LanguageItem objects filled by loadLanguages; onCreate creates it just before
     * filling it.
     */
    public ArrayList languages;
    /**
     * Entry whose code equals currentLanguage; its code is what a confirm press submits.
     */
    public LanguageItem selectedLanguage;
    /**
     * Defaults to en until onCreate reads the saved language_key value.
     */
    public String currentLanguage;

    public Animation clickAnimation;

    public final String screenName;

    //set languages
    public final void loadLanguages(){
        String[] langCodes = LanguageCodes.codes;
        // Arrays.sort reorders the LanguageCodes.codes array itself, so every reader of that array
        // sees it sorted.
        Arrays.sort(langCodes);

        // Only the first 20 sorted entries become list items, so the array must hold at least 20.
        // Each entry is split on hyphens: part 0 is the display name and part 1 the code. If
        // several entries match currentLanguage, the last one wins; if none matches,
        // selectedLanguage keeps its previous value.
        for (int cnt=0;cnt<20;cnt++) {
            String[] cod = langCodes[cnt].split("-");
            LanguageItem language = new LanguageItem();
            language.setLangName(cod[0]);
            language.setCode(cod[1]);
            languages.add(language);

            //get current language
            if (currentLanguage.equals(cod[1])) selectedLanguage = language;
        }
    }

    /**
     * screenName is final and must be set here; the other fields start null, and the language
     * starts as en until onCreate runs.
     */
    public LanguageActivity(){
        languageList = null; closeButton = null; confirmButton = null;
        languageAdapter = null;
        preferenceManager = null; source = null;

        loadingDialog = null; languages = null;
        selectedLanguage = null; currentLanguage = "en";
        clickAnimation = null;

        screenName = this.getClass().getSimpleName();
    }

    //override base context
    @Override
    public final void attachBaseContext(Context newBase) {
        // Delegates to applyLocale, which makes the one super.attachBaseContext call, passing the
        // wrapped context.
        applyLocale(newBase);
    }


    //override configuration
    @Override
    public final void applyOverrideConfiguration(Configuration overrideConfiguration) {
            // The incoming configuration is not used. applyConfiguration passes the base context's
            // configuration instead, so the override matches the locale-wrapped base context.
            applyConfiguration(overrideConfiguration);
    }

    //apply locale
    public final void applyLocale(Context context){
        // Reads the saved code, or en when none is stored, and attaches a context that
        // AppConfig.wrapContext builds for it. This runs before onCreate, so resources loaded
        // afterwards follow that language.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String language = pref.getString("language_key", "en");

        //create new context with updated locale;
        context = AppConfig.wrapContext(context, language);
        super.attachBaseContext(context);
    }

    //apply config
    public final void applyConfiguration(Configuration configuration){

        //update configuration with the default base context
        Context context = getBaseContext();
        Resources resources = context.getResources();
        super.applyOverrideConfiguration(resources.getConfiguration()); //call super
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        try {
            //set dialog
            progressDialog = AppUtils.createProgressDialog(this);

            //get current language
            currentLanguage = PreferenceManager.getDefaultSharedPreferences(this).getString("language_key", "en");
            // currentLanguage is read first because loadLanguages compares each code against it,
            // and languages is created before the call because loadLanguages appends to it.
            languages = new ArrayList<>(); loadLanguages();

            //get source
            source = getIntent().getStringExtra("FROM");

            //prefs
            preferenceManager = AppPrefs.getInstance(getApplicationContext());

            //get analytics
            analytics = FirebaseAnalytics.getInstance(this);

            //init Anim
            clickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.click_anim);

        } catch (Exception e) {
            // Setup failures show a toast and dismiss the progress dialog, and the view setup
            // below still runs.
            AppUtils.showToast(this, getResources().getString(R.string.error_message));
            AppUtils.logException(e);
            AppUtils.dismissDialog(progressDialog);
        }

        try {

            //load the input tab from xml ids
            closeButton = findViewById(R.id.closeButton);
            confirmButton = findViewById(R.id.confirmButton);

            //set on click listener
            closeButton.setOnClickListener(this);
            confirmButton.setOnClickListener(this);

            //recyclerview
            languageList = findViewById(R.id.languageList);
            languageList.setHasFixedSize(true);
            languageList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

            // This vertical manager replaces the one set just above.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            languageList.setLayoutManager(layoutManager);

            //setupadapter
            setupAdapter();

        } catch (Exception e) {
            AppUtils.showToast(this, getResources().getString(R.string.error_message));
            AppUtils.logException(e);
            AppUtils.dismissDialog(progressDialog);
        }
    }

    //on back pressed
    @Override
    public final void onBackPressed() {
        // Resets the ad counter before finishing; the catch only calls finish again.
        AppConfig.resetAds();
        //Exit activity
        try {
            //finishActivity
            finish();
        }catch (Exception e){
            finish();
            AppUtils.logException(e);
        }
    }

    //on click listener
    @Override
    public void onClick(View view) {

        // Every click resets the ad counter, hides the keyboard and plays the click animation
        // before dispatching on view id.
        AppConfig.resetAds();
        AppUtils.hideKeyboard(this); //hide keyboard for any click
        view.startAnimation(clickAnimation);
        //check contents if language is selected;
        String analyticStr = "";

        // Ids other than close and confirm leave analyticStr empty, yet the final logEvent still
        // runs.
        int id = view.getId();

        if (id==R.id.closeButton) {
            finish();
            analyticStr = "LANG_CLOSE";
        }

        else if(id==R.id.confirmButton){
            // Confirm reads the code of selectedLanguage. When online and the code is new, it
            // shows the loading dialog and starts LocaleHelper.loadLanguage, whose
            // LanguageSelectionCallback receives the result. The same code just closes the screen,
            // and when offline only a no-internet toast appears.
            String lang = selectedLanguage.getCode();

            if(AppUtils.isConnected(this)){
                if(!currentLanguage.equals(lang)) {
                    loadingDialog = AppUtils.showLoadingDialog(this, loadingDialog, true, "");
                    LocaleHelper.loadLanguage(getApplicationContext(), new LanguageSelectionCallback(this, lang), lang);
                    AppConfig.resetAds();

                    //set analytics
                    AppUtils.logEvent(analytics,screenName,"LANGUAGE",selectedLanguage.getLangName());
                }else finish();

            } else AppUtils.showToast(this, getResources().getString(R.string.nointernet));

            // LANG_OK is logged for every confirm press, whichever branch ran.
            analyticStr = "LANG_OK";
        }


        //log event
        AppUtils.logEvent(analytics,screenName,"LANGUAGE",analyticStr);
    }



    ///method to setup the adapter
    public final void setupAdapter() {

        // Binds the language list with adapter mode 0 and LanguageItemListener code 3 for row
        // clicks. The progress dialog is dismissed after this whether or not binding succeeds.
        try {

            //init languageAdapted
            languageAdapter = new LanguageAdapter(this, languages, 0);

            // setting the languageAdapted view , click listener and data in it
            languageList.setAdapter(languageAdapter);
            languageAdapter.setOnItemClickListener(new LanguageItemListener(3,this));


        } catch (Exception e) {
            AppUtils.showToast(this, getResources().getString(R.string.error_message));
            AppUtils.logException(e);
        }

        //dismiss dialog
        AppUtils.dismissDialog(progressDialog);
    }

    //on pause
    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    //on resume
    @Override
    public final void onResume() {
        super.onResume();

        // Rebinds every row on resume so the list redraws from the current data after returning to
        // this screen.
        if (languageAdapter != null) {
            languageAdapter.notifyDataSetChanged();
        }

    }
}
