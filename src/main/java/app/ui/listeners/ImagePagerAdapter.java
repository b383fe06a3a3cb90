/*
 * Supplies pager pages for the pictures in the static MainActivity.selectedImageList, shown in
 * DetailQuoteImageActivity. The page count follows that list. Each instantiated page inflates a
 * picture layout, tags it, and has Glide load the item's image URL into it. The image view of the
 * last page built is kept in currentImage.
 */
package app.ui.listeners;

import android.content.Context;
import android.database.DataSetObservable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.galnonia.lifehacks.activities.DetailQuoteImageActivity;
import com.galnonia.lifehacks.activities.MainActivity;
import com.galnonia.lifehacks.models.PictureItem;

import java.util.ArrayList;

/**
 * Pager adapter for the pictures shown in DetailQuoteImageActivity.
 */
public final class ImagePagerAdapter extends pager.BasePageAdapter {

    /**
     * Overwritten by every instantiateItem call, so it refers to the most recently instantiated
     * page, not necessarily the one on screen.
     */
    public AppCompatImageView currentImage;
    public final DetailQuoteImageActivity activity;
    public final LayoutInflater inflater;

    public ImagePagerAdapter(DetailQuoteImageActivity activity) {
        this.activity = activity;
        new DataSetObservable();
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getPageCount() {
        ArrayList list = MainActivity.selectedImageList;
        // A null list still reports one page. instantiateItem then adds that page with no image
        // loaded, because its bounds check fails.
        return list != null ? list.size() : 1;
    }

    // A page: the picture layout tagged "View" + position (reloadImage finds it so), loading that picture.
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View page = inflater.inflate(com.galnonia.lifehacks.R.layout.item_picture_page, container, false);
        page.setTag("View" + position);
        currentImage = page.findViewById(com.galnonia.lifehacks.R.id.pageImage);
        ArrayList list = MainActivity.selectedImageList;
        if (list != null && position < list.size()) {
            // When appendLanguage is set, a parameter built from languageCode is passed to
            // buildImageUrl; otherwise the empty string is passed. Image URLs therefore differ by
            // locale only while that flag is on.
            String language = utils.LocaleHelper.appendLanguage ? utils.AppUtils.getLanguageParam(utils.LocaleHelper.languageCode) : "";
            com.bumptech.glide.Glide.with(activity).load(utils.AppUtils.buildImageUrl(((PictureItem) list.get(position)).getP(), language))
                    .error(com.galnonia.lifehacks.R.drawable.ic_error_image).into(currentImage);
        }
        // The inflated page is both added to the container and returned as the pager's key object
        // for this position.
        container.addView(page);
        return page;
    }
}
