/*
 * Handles taps on LanguageActivity's language rows. For kind 3 the tapped entry becomes the
 * activity's selected language and the whole list is redrawn; other kinds do nothing.
 */
package handlers;

import android.view.View;

import com.galnonia.lifehacks.activities.LanguageActivity;
import com.galnonia.lifehacks.models.LanguageItem;

import adapters.LanguageAdapter;

/** Language row taps; kind 3 selects the tapped language. */
public class LanguageItemListener implements LanguageAdapter.OnItemClickListener {

    public final int kind;
    public final LanguageActivity activity;

    public LanguageItemListener(int kind, LanguageActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (kind == 3) {
            // The position indexes activity.languages directly, so that list must be in the
            // adapter's display order.
            activity.selectedLanguage = (LanguageItem) activity.languages.get(position);
            // Redraws every row, not only the tapped one.
            activity.languageAdapter.notifyDataSetChanged();
        }
    }
}
