package listeners;

import androidx.viewpager.widget.ViewPager;

import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.activities.DetailQuoteImageActivity;
import com.galnonia.lifehacks.activities.MainActivity;
import com.galnonia.lifehacks.models.PictureItem;

import utils.AppUtils;

/**
 * DetailQuoteImageActivity's pager listener: the selected page becomes storyPos (which
 * favourite, reload, credit and download act on) and the favourite icon shows its state.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final DetailQuoteImageActivity activity;

    public PageChangeListener(DetailQuoteImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.storyPos = position;
        showFavouriteState(activity);
        AppUtils.logEvent(activity.analytics, activity.screenName, "DETAIL_IMAGE_QUOTE", "SWIPE");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** Sets the favourite icon and its tag from the stored favourites for the picture at storyPos. */
    static void showFavouriteState(DetailQuoteImageActivity activity) {
        try {
            if (MainActivity.selectedImageList == null || activity.storyPos >= MainActivity.selectedImageList.size()) return;
            PictureItem item = (PictureItem) MainActivity.selectedImageList.get(activity.storyPos);
            int imgResId = activity.preferenceManager.isFavourite(item)
                    ? R.drawable.ic_favorite_filled : R.drawable.ic_favorite_empty;
            activity.favouriteIcon.setImageResource(imgResId);
            activity.favouriteIcon.setTag(imgResId);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
