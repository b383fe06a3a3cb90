/*
 * Applies a tap on one of the reader's style strips. Kind 0 takes a colour string from the
 * activity's colours array, and any other kind takes a font file name from DetailActivity.mFonts.
 * Either way the choice is applied to the story text, its position is stored, and the strip's
 * adapter highlights it.
 */
package callbacks;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import com.galnonia.lifehacks.activities.DetailActivity;
import com.galnonia.lifehacks.activities.MainActivity;

import utils.AppUtils;

/** Taps on the reader's strips: kind 0 sets the text colour, kind 1 the font. */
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
                // position indexes the colours array directly; an out-of-range index or an
                // unparsable colour string throws and is only logged.
                activity.mStoryDescTV.setTextColor(Color.parseColor(activity.colors[position]));
                // The colour code is also stored in MainActivity's static field, so it stays set
                // after this reader closes.
                MainActivity.textColorCode = activity.colors[position];
                activity.colorPosition = position;
                activity.colorAdapter.select(position);
            } else {
                activity.selectedFont = DetailActivity.mFonts[position];
                // The typeface is loaded from the assets under fonts/ by its file name.
                activity.mStoryDescTV.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/" + activity.selectedFont));
                activity.fontPosition = position;
                activity.fontAdapter.select(position);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
