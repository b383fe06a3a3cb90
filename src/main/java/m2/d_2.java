package m2;

import android.content.Intent;
import android.view.View;

import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.activities.DetailQuoteImageActivity;
import com.galnonia.lifehacks.activities.MainActivity;
import com.galnonia.lifehacks.activities.PictureQuotesListActivity;
import com.galnonia.lifehacks.models.PictureItem;

import java.util.ArrayList;

import adapters.PictureQuotesAdapter;
import utils.AppUtils;

/**
 * Row taps of a picture list, by kind. Kind 7 (PictureQuotesListActivity): the download button
 * downloads the picture for the preview; a tap on the picture opens it in
 * DetailQuoteImageActivity, paging over the shown list.
 */
public class d_2 implements PictureQuotesAdapter.ItemClickListener {
    public final int kind;
    public final Object target;

    public d_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (kind) {
            case 7: {
                PictureQuotesListActivity activity = (PictureQuotesListActivity) target;
                try {
                    AppUtils.performClickFeedback(activity);
                    PictureItem item = (PictureItem) MainActivity.pictureList.get(position);
                    if (view.getId() == R.id.pic_row_download) {
                        PictureQuotesListActivity.downloadImage(activity, item);
                        AppUtils.logEvent(activity.analytics, activity.tag, "LIST_IMAGE_QUOTES", "DOWNLOAD");
                    } else {
                        MainActivity.selectedImageList = new ArrayList<>(MainActivity.pictureList);
                        Intent intent = new Intent(activity, DetailQuoteImageActivity.class);
                        intent.putExtra("STORY_POS", position);
                        activity.startActivity(intent);
                        activity.tapCount++;
                        activity.preferences.putInt("KEY_FULL_SCREEN_PICTURE_QUOTE_TAP_COUNT", activity.tapCount);
                        AppUtils.logEvent(activity.analytics, activity.tag, "LIST_IMAGE_QUOTES", "FULL_SCREEN");
                    }
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
                break;
            }
            default:
                break;
        }
    }
}
