// Stand-in for AndroidX's ViewPager: shows one page of its pager.BasePageAdapter at a time, keeping the pages beside it alive; a swipe or setCurrentItem pages.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pager.BasePageAdapter;

public class ViewPager extends ViewGroup {
    private BasePageAdapter adapter;
    private int currentItem;
    private final Map<Integer, Object> items = new HashMap<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            for (Map.Entry<Integer, Object> entry : items.entrySet()) {
                adapter.destroyItem(ViewPager.this, entry.getKey(), entry.getValue());
            }
            items.clear();
            currentItem = Math.max(0, Math.min(adapter.getPageCount() - 1, currentItem));
            populate();
        }
    };
    private final int touchSlop;
    private float down;
    private float last;
    private boolean dragging;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    public void setAdapter(BasePageAdapter newAdapter) {
        // Old pages and the old adapter's observer are kept here, and a null adapter throws, while
        // AndroidX destroys the old pages, detaches the old adapter and accepts null.
        adapter = newAdapter;
        currentItem = 0;
        adapter.registerDataSetObserver(observer);
        populate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    // Moves to the page (clamped to the adapter's range); listeners hear of a new page.
    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getPageCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(adapter.getPageCount() - 1, item));
        boolean changed = item != currentItem;
        currentItem = item;
        // Jumps straight to the page, while AndroidX's setCurrentItem smooth-scrolls once the
        // pager has been laid out.
        populate();
        if (changed) {
            for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
                listener.onPageSelected(item);
            }
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    // Keeps pages currentItem-1 .. currentItem+1 and scrolls to the current one.
    private void populate() {
        int count = adapter.getPageCount();
        for (Integer position : new ArrayList<>(items.keySet())) {
            if (Math.abs(position - currentItem) > 1 || position >= count) {
                adapter.destroyItem(this, position, items.remove(position));
            }
        }
        for (int position = Math.max(0, currentItem - 1); position <= currentItem + 1 && position < count; position++) {
            if (!items.containsKey(position)) {
                items.put(position, adapter.instantiateItem(this, position));
            }
        }
        scrollTo(currentItem * getWidth(), 0);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = getDefaultSize(0, widthSpec);
        int height = getDefaultSize(0, heightSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            for (Map.Entry<Integer, Object> entry : items.entrySet()) {
                if (adapter.isViewFromObject(child, entry.getValue())) {
                    child.layout(entry.getKey() * width, 0, (entry.getKey() + 1) * width, getHeight());
                }
            }
        }
        if (!dragging) {
            scrollTo(currentItem * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return onTouchEvent(ev) && dragging;
    }

    // A drag moves the pages; on release the pager settles on the page showing most.
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null) {
            return false;
        }
        float x = ev.getX();
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            down = last = x;
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (!dragging && Math.abs(x - down) > touchSlop) {
                dragging = true;
                last = x;
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (dragging) {
                int max = (adapter.getPageCount() - 1) * getWidth();
                scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) (last - x))), 0);
                last = x;
            }
        } else if (dragging) {
            dragging = false;
            int target = (getScrollX() + getWidth() / 2) / Math.max(1, getWidth());
            if (target == currentItem) {
                populate();
            } else {
                setCurrentItem(target);
            }
        }
        return true;
    }

    /**
     * This stub only ever calls onPageSelected, while AndroidX also reports onPageScrolled and
     * onPageScrollStateChanged as pages move.
     */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
