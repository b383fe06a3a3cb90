package adapters;

import android.view.View;

// Receives a tap on a CategoryAdapter tile with the tile's CategoryItem.
public interface CategoryClickListener {
    void onCategoryClick(View rootView, int clickPosition, Object object);
}
