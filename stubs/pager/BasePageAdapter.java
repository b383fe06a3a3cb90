// Stand-in for AndroidX's PagerAdapter: the pages of the ViewPager stand-in.
package pager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class BasePageAdapter {
    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getPageCount();

    // Creates the page, adds its view to the container and returns its key.
    public abstract Object instantiateItem(ViewGroup container, int position);

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }
}
