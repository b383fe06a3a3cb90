// Stand-in for AndroidX's ViewPager: shows one page of its adapter (pager.BasePageAdapter) at a time; swiping or setCurrentItem pages, keeping the pages next to the current one alive.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pager.BasePageAdapter;

public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private BasePageAdapter adapter;
    private int currentItem;
    /** The live pages by position: the current one and its neighbours. */
    private final Map<Integer, Object> items = new LinkedHashMap<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };

    private final Scroller scroller;
    private final int touchSlop;
    private final int minFling;
    private VelocityTracker velocityTracker;
    private float downX;
    private float lastX;
    private boolean dragging;
    private int scrollState = SCROLL_STATE_IDLE;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledPagingTouchSlop();
        minFling = config.getScaledMinimumFlingVelocity();
    }

    public void setAdapter(BasePageAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
            destroyAll();
        }
        adapter = newAdapter;
        currentItem = 0;
        scrollTo(0, 0);
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            populate();
        }
    }

    public BasePageAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to the page (clamped to the adapter's range) and tells the listeners it was selected. */
    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getPageCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(adapter.getPageCount() - 1, item));
        boolean changed = item != currentItem;
        currentItem = item;
        populate();
        scrollToPage(item, isLaidOut());
        if (changed) {
            for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
                listener.onPageSelected(item);
            }
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    private void dataSetChanged() {
        destroyAll();
        if (adapter.getPageCount() > 0) {
            currentItem = Math.max(0, Math.min(adapter.getPageCount() - 1, currentItem));
        } else {
            currentItem = 0;
        }
        populate();
        scrollToPage(currentItem, false);
    }

    private void destroyAll() {
        for (Map.Entry<Integer, Object> entry : items.entrySet()) {
            adapter.destroyItem(this, entry.getKey(), entry.getValue());
        }
        items.clear();
    }

    /** Keeps the pages currentItem-1 .. currentItem+1 alive and drops the others. */
    private void populate() {
        int count = adapter.getPageCount();
        Iterator<Map.Entry<Integer, Object>> it = items.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Object> entry = it.next();
            if (Math.abs(entry.getKey() - currentItem) > 1 || entry.getKey() >= count) {
                adapter.destroyItem(this, entry.getKey(), entry.getValue());
                it.remove();
            }
        }
        for (int position = currentItem - 1; position <= currentItem + 1; position++) {
            if (position >= 0 && position < count && !items.containsKey(position)) {
                items.put(position, adapter.instantiateItem(this, position));
            }
        }
        requestLayout();
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int positionOf(View child) {
        for (Map.Entry<Integer, Object> entry : items.entrySet()) {
            if (adapter.isViewFromObject(child, entry.getValue())) {
                return entry.getKey();
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = getDefaultSize(0, widthSpec);
        int height = getDefaultSize(0, heightSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = pageWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = positionOf(child);
            if (position >= 0) {
                int left = getPaddingLeft() + position * width;
                child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            }
        }
        if (scroller.isFinished() && !dragging) {
            scrollTo(currentItem * width, 0);
        }
    }

    private void scrollToPage(int page, boolean smooth) {
        int target = page * pageWidth();
        if (smooth && getScrollX() != target) {
            scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 300);
            setScrollState(SCROLL_STATE_SETTLING);
            postInvalidateOnAnimation();
        } else {
            scroller.forceFinished(true);
            scrollTo(target, 0);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        } else if (scrollState == SCROLL_STATE_SETTLING) {
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    startDrag(ev);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getPageCount() == 0) {
            return false;
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    startDrag(ev);
                }
                if (dragging) {
                    int max = (adapter.getPageCount() - 1) * pageWidth();
                    int x = getScrollX() + (int) (lastX - ev.getX());
                    lastX = ev.getX();
                    scrollTo(Math.max(0, Math.min(max, x)), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    int width = Math.max(1, pageWidth());
                    int page = getScrollX() / width;
                    float offset = (getScrollX() % width) / (float) width;
                    int target = Math.abs(velocity) > minFling ? (velocity < 0 ? page + 1 : page)
                            : (offset > 0.5f ? page + 1 : page);
                    dragging = false;
                    recycleVelocity();
                    if (target == currentItem) {
                        scrollToPage(currentItem, true);
                    } else {
                        setCurrentItem(target);
                    }
                    if (scroller.isFinished()) {
                        setScrollState(SCROLL_STATE_IDLE);
                    }
                } else {
                    recycleVelocity();
                }
                return true;
            default:
                return true;
        }
    }

    private void startDrag(MotionEvent ev) {
        dragging = true;
        lastX = ev.getX();
        scroller.forceFinished(true);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        setScrollState(SCROLL_STATE_DRAGGING);
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void recycleVelocity() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void setScrollState(int state) {
        if (state != scrollState) {
            scrollState = state;
            for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
                listener.onPageScrollStateChanged(state);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int width = pageWidth();
        if (width > 0) {
            for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
                listener.onPageScrolled(l / width, (l % width) / (float) width, l % width);
            }
        }
    }

    /** Told when the pager scrolls and when a page is selected. */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
