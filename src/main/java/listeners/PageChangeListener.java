/*
 * Tracks DetailQuoteImageActivity's current pager page in storyPos and redraws the favourite icon
 * for it. showFavouriteState is also called by DelayedAction kind 1. It looks up the picture in
 * MainActivity.selectedImageList and shows the filled or the empty heart.
 */
package listeners;

import androidx.viewpager.widget.ViewPager;

import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.activities.DetailQuoteImageActivity;
import com.galnonia.lifehacks.activities.MainActivity;
import com.galnonia.lifehacks.models.PictureItem;

// DetailQuoteImageActivity's pager: the selected page becomes storyPos and the favourite icon shows its state.
public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final DetailQuoteImageActivity activity;

    public PageChangeListener(DetailQuoteImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // storyPos must be set before showFavouriteState reads it.
        activity.storyPos = position;
        showFavouriteState(activity);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    static void showFavouriteState(DetailQuoteImageActivity activity) {
        // Leaves the icon unchanged when the list is null or the index is past its end, for
        // example storyPos 5 in a list of 5.
        if (MainActivity.selectedImageList == null || activity.storyPos >= MainActivity.selectedImageList.size()) return;
        PictureItem item = (PictureItem) MainActivity.selectedImageList.get(activity.storyPos);
        int resId = activity.preferenceManager.isFavourite(item) ? R.drawable.ic_favorite_filled : R.drawable.ic_favorite_empty;
        activity.favouriteIcon.setImageResource(resId);
        // The chosen drawable id is also stored as the view's tag, so the icon's current state can
        // be read back from the view.
        activity.favouriteIcon.setTag(resId);
    }
}
