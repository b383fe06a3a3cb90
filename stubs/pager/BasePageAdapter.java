// Stand-in for AndroidX's PagerAdapter: the pages of a ViewPager (androidx.viewpager.widget.ViewPager).
package pager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class BasePageAdapter {
    private final DataSetObservable observable = new DataSetObservable();

    /** How many pages there are. */
    public abstract int getPageCount();

    /** Creates the page at position, adds its view to the container and returns its key object. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /** Removes the page's view from the container. */
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** Whether the view belongs to the page that instantiateItem returned as object. */
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
