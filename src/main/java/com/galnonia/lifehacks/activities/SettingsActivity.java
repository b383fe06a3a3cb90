/*
 * Hosts SettingsFragment in settings_container below a toolbar titled with the about-app string,
 * and sends the toolbar's navigation taps to ActionClickListener mode 10.
 */
package com.galnonia.lifehacks.activities;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galnonia.lifehacks.R;

import base.ActionClickListener;
import androidx.appcompat.app.AppCompatActivity;

import settings.SettingsFragment;

import utils.AppUtils;

public class SettingsActivity extends AppCompatActivity {
    public Toolbar toolbar = null;
    public SettingsActivity selfActivity = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Toolbar failures are only logged, so the fragment is still placed.
        try {
            selfActivity = SettingsActivity.this;
            toolbar = findViewById(R.id.settings_toolbar);
            toolbar.setTitle(getResources().getString(R.string.about_app_title));
            toolbar.setTitleTextColor(getResources().getColor(R.color.slateGrey));
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new ActionClickListener(10, this));
        } catch (final Exception ex) {
            AppUtils.logException(ex);
        }
        // Put the settings fragment into its container, in place of its content
        FragmentManager fragmentManager = fragmentHost.getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment the container holds, so running again on recreation
        // leaves one SettingsFragment rather than stacking another; commit schedules the change
        // rather than running it at once.
        transaction.replace(R.id.settings_container, new SettingsFragment(), null);
        transaction.commit();
    }
}
