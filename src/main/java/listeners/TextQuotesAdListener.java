package listeners;

import com.galnonia.lifehacks.activities.TextQuotesListActivity;

/**
 * Holds the text quotes screen whose banner follows the full-screen ad (TaskCallbackAdapter 26).
 */
public final class TextQuotesAdListener {
    public final TextQuotesListActivity activity;

    public TextQuotesAdListener(TextQuotesListActivity activity) {
        this.activity = activity;
    }
}
