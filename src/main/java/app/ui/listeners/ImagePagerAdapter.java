package app.ui.listeners;

import android.content.Context;
import android.database.DataSetObservable;
import android.view.LayoutInflater;

import androidx.appcompat.widget.AppCompatImageView;

import com.galnonia.lifehacks.activities.DetailQuoteImageActivity;
import com.galnonia.lifehacks.activities.MainActivity;

import java.util.ArrayList;

/**
 * Pager adapter for the pictures shown in DetailQuoteImageActivity.
 */
public final class ImagePagerAdapter extends pager.BasePageAdapter {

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
        return list != null ? list.size() : 1;
    }
}
