package listeners;

import com.galnonia.lifehacks.activities.DetailQuoteImageActivity;

/**
 * Holds the picture detail screen whose banner follows the full-screen ad (TaskCallbackAdapter 22).
 */
public final class QuoteImageAdListener {
    public final DetailQuoteImageActivity activity;

    public QuoteImageAdListener(DetailQuoteImageActivity activity) {
        this.activity = activity;
    }
}
