package adapters;

import android.view.View;

// Receives a tap on a dashboard row item with the row's type ("ARTICLE", "IMAGE_SET1", "IMAGE_SET2").
public interface ItemTypeClickListener {
    void onItemTypeClick(View rootView, int position, String type);
}
