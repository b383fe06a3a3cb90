package handlers;

import android.view.View;

import com.galnonia.lifehacks.activities.LanguageActivity;
import com.galnonia.lifehacks.models.LanguageItem;

import adapters.LanguageAdapter;

/**
 * Row taps of the language list; kind 3 makes the tapped language the selected one and redraws
 * the marks.
 */
public class LanguageItemListener implements LanguageAdapter.OnItemClickListener {

    public final int kind;
    public final LanguageActivity activity;

    public LanguageItemListener(int kind, LanguageActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (kind) {
            case 3:
                activity.selectedLanguage = (LanguageItem) activity.languages.get(position);
                activity.languageAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
