/*
 * Handles taps in the picture list's rows, the same way for every kind. A tap on the download
 * button downloads the picture at that position of MainActivity.pictureList. Any other tap copies
 * pictureList into selectedImageList and opens DetailQuoteImageActivity at that position. It then
 * counts the tap in preferences.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.activities.DetailQuoteImageActivity;
import com.galnonia.lifehacks.activities.MainActivity;
import com.galnonia.lifehacks.activities.PictureQuotesListActivity;
import com.galnonia.lifehacks.models.PictureItem;

import java.util.ArrayList;

// Row taps by kind; 7 (picture list): the download button downloads for the preview, the picture opens the detail pager.
public class PictureRowClickListener implements adapters.PictureQuotesAdapter.ItemClickListener {
    public final int kind;
    public final PictureQuotesListActivity activity;

    public PictureRowClickListener(int kind, PictureQuotesListActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (view.getId() == R.id.pic_row_download) {
            // The position indexes MainActivity.pictureList, so the adapter must show that list in
            // the same order.
            PictureQuotesListActivity.downloadImage(activity, (PictureItem) MainActivity.pictureList.get(position));
            return;
        }
        // A new list, so the detail pager keeps its own entries if pictureList changes later.
        MainActivity.selectedImageList = new ArrayList<>(MainActivity.pictureList);
        // STORY_POS carries the tapped index as the pager's starting page.
        activity.startActivity(new Intent(activity, DetailQuoteImageActivity.class).putExtra("STORY_POS", position));
        // Pre-increment: a count of 2 becomes 3, and 3 is both kept in the field and written to
        // preferences.
        activity.preferences.putInt("KEY_FULL_SCREEN_PICTURE_QUOTE_TAP_COUNT", ++activity.tapCount);
    }
}
