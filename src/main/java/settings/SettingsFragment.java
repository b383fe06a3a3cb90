/*
 * Builds the settings screen. Three switches read and write booleans in the default
 * SharedPreferences, under keys taken from string resources, and two rows open the reminders list
 * and the language picker. Each switch shows the stored value, or its default when none is stored,
 * and saves every change at once.
 */
package settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.activities.LanguageActivity;
import com.galnonia.lifehacks.activities.NotificationListActivity;

/** Settings switches, kept in the default preferences under the keys the app reads; Reminders and Language entries. */
public class SettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Notifications start on, and small font and unravel start off, until the user first flips
        // them.
        bindSwitch(view, R.id.settings_notifications, preferences, getString(R.string.pref_key_notifications), true);
        bindSwitch(view, R.id.settings_small_font, preferences, getString(R.string.pref_key_small_font), false);
        bindSwitch(view, R.id.settings_unravel, preferences, getString(R.string.pref_key_unravel), false);

        view.findViewById(R.id.settings_reminders).setOnClickListener(v ->
                startActivity(new Intent(requireContext(), NotificationListActivity.class)));
        view.findViewById(R.id.settings_language).setOnClickListener(v -> {
            Intent intent = new Intent(requireContext(), LanguageActivity.class);
            // The FROM extra marks this launch as coming from the settings screen.
            intent.putExtra("FROM", "SettingsFragment");
            startActivity(intent);
        });
        return view;
    }

    private static void bindSwitch(View root, int id, SharedPreferences preferences, String key, boolean defaultValue) {
        CompoundButton toggle = root.findViewById(id);
        // The listener is attached only after setChecked, so showing the stored state does not
        // write it back. apply() saves without blocking the UI thread. The layout must hold each
        // id, or findViewById returns null.
        toggle.setChecked(preferences.getBoolean(key, defaultValue));
        toggle.setOnCheckedChangeListener((button, checked) ->
                preferences.edit().putBoolean(key, checked).apply());
    }
}
