package callbacks;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import com.galnonia.lifehacks.activities.DetailActivity;
import com.galnonia.lifehacks.activities.MainActivity;

import utils.AppUtils;

/**
 * Taps on the reader's strips: kind 0 sets the text colour (kept in MainActivity.textColorCode),
 * kind 1 the font (saved as DETAIL_FONT_STYLE when the screen closes).
 */
public class DetailItemClickListener {

    public final DetailActivity activity;
    public final int kind;

    public DetailItemClickListener(DetailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public void onItemClick(View view, int position) {
        try {
            if (kind == 0) {
                String code = activity.colors[position];
                activity.mStoryDescTV.setTextColor(Color.parseColor(code));
                MainActivity.textColorCode = code;
                activity.colorPosition = position;
                activity.colorAdapter.select(position);
                AppUtils.logEvent(activity.mFirebaseAnalytics, activity.TAG_CLASS, "TEXT_SETTINGS", "COLOR");
            } else {
                String font = DetailActivity.mFonts[position];
                activity.mStoryDescTV.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/" + font));
                activity.selectedFont = font;
                activity.fontPosition = position;
                activity.fontAdapter.select(position);
                AppUtils.logEvent(activity.mFirebaseAnalytics, activity.TAG_CLASS, "TEXT_SETTINGS", "FONT");
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
