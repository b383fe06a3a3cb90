// Stand-in for AndroidX's RecyclerView: a scrolling list that creates and binds one row per adapter item and lays the rows out in order (a line or a grid, by its layout manager).
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private Adapter adapter;
    private LayoutManager layoutManager;
    private boolean hasFixedSize;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onItemRangeChanged(int start, int count) {
            rebind(start, count);
        }
    };

    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFling;
    private final int maxFling;
    private VelocityTracker velocityTracker;
    private float downMain;
    private float lastMain;
    private boolean dragging;
    private int scrollState = SCROLL_STATE_IDLE;
    private int contentMain;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFling = config.getScaledMinimumFlingVelocity();
        maxFling = config.getScaledMaximumFlingVelocity();
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        scrollTo(0, 0);
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(observer);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        scrollTo(0, 0);
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setHasFixedSize(boolean fixedSize) {
        hasFixedSize = fixedSize;
    }

    /** Adds a scroll listener (the shrunk name of addOnScrollListener). */
    public void j(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    /** Creates and binds one row per adapter item, in adapter order. */
    @SuppressWarnings("unchecked")
    private void rebuild() {
        removeAllViews();
        holders.clear();
        if (adapter != null) {
            for (int i = 0, n = adapter.getItemCount(); i < n; i++) {
                ViewHolder holder = adapter.createViewHolder(this, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                holders.add(holder);
                addView(holder.itemView);
            }
        }
        requestLayout();
    }

    @SuppressWarnings("unchecked")
    private void rebind(int start, int count) {
        for (int i = start; i < start + count; i++) {
            if (i < 0 || i >= holders.size() || adapter.getItemViewType(i) != holders.get(i).itemViewType) {
                rebuild();
                return;
            }
            adapter.bindViewHolder(holders.get(i), i);
        }
        if (!hasFixedSize) {
            requestLayout();
        }
    }

    private boolean isVertical() {
        return layoutManager == null || layoutManager.getOrientation() == VERTICAL;
    }

    private int spans() {
        return layoutManager == null ? 1 : Math.max(1, layoutManager.getSpanCount());
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean vertical = isVertical();
        int spans = spans();
        int crossSpec = vertical ? widthSpec : heightSpec;
        int mainSpec = vertical ? heightSpec : widthSpec;
        int crossPad = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int mainPad = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int crossMode = MeasureSpec.getMode(crossSpec);
        int cell = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPad) / spans;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell,
                crossMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY);
        boolean mainKnown = MeasureSpec.getMode(mainSpec) != MeasureSpec.UNSPECIFIED;
        int mainAvail = Math.max(0, MeasureSpec.getSize(mainSpec) - mainPad);
        int total = 0;
        int line = 0;
        int crossMax = 0;
        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int crossMargins = vertical ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
            int mainMargins = vertical ? lp.topMargin + lp.bottomMargin : lp.leftMargin + lp.rightMargin;
            int childCross = getChildMeasureSpec(cellSpec, crossMargins, vertical ? lp.width : lp.height);
            int size = vertical ? lp.height : lp.width;
            int childMain = size >= 0 ? MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
                    : size == LayoutParams.MATCH_PARENT && mainKnown
                    ? MeasureSpec.makeMeasureSpec(Math.max(0, mainAvail - mainMargins), MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(vertical ? childCross : childMain, vertical ? childMain : childCross);
            if (child.getVisibility() != GONE) {
                line = Math.max(line, (vertical ? child.getMeasuredHeight() : child.getMeasuredWidth()) + mainMargins);
                crossMax = Math.max(crossMax, (vertical ? child.getMeasuredWidth() : child.getMeasuredHeight()) + crossMargins);
            }
            if (i % spans == spans - 1 || i == n - 1) {
                total += line;
                line = 0;
            }
        }
        contentMain = total;
        int cross = crossMax * spans + crossPad;
        int main = total + mainPad;
        setMeasuredDimension(resolveSize(vertical ? cross : main, widthSpec),
                resolveSize(vertical ? main : cross, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean vertical = isVertical();
        int spans = spans();
        int cell = (vertical ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom()) / spans;
        int crossStart = vertical ? getPaddingLeft() : getPaddingTop();
        int pos = vertical ? getPaddingTop() : getPaddingLeft();
        int line = 0;
        for (int i = 0, n = getChildCount(); i < n; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cross = crossStart + (i % spans) * cell + (vertical ? lp.leftMargin : lp.topMargin);
            int main = pos + (vertical ? lp.topMargin : lp.leftMargin);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (vertical) {
                child.layout(cross, main, cross + w, main + h);
            } else {
                child.layout(main, cross, main + w, cross + h);
            }
            if (child.getVisibility() != GONE) {
                line = Math.max(line, (vertical ? h + lp.topMargin + lp.bottomMargin : w + lp.leftMargin + lp.rightMargin));
            }
            if (i % spans == spans - 1 || i == n - 1) {
                pos += line;
                line = 0;
            }
        }
        scrollToClamped(getScrollX(), getScrollY());
    }

    private int maxScroll() {
        int viewport = isVertical() ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
        return Math.max(0, contentMain - viewport);
    }

    private void scrollToClamped(int x, int y) {
        int max = maxScroll();
        if (isVertical()) {
            scrollTo(0, Math.max(0, Math.min(max, y)));
        } else {
            scrollTo(Math.max(0, Math.min(max, x)), 0);
        }
    }

    private float main(MotionEvent ev) {
        return isVertical() ? ev.getY() : ev.getX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downMain = lastMain = main(ev);
                dragging = !scroller.isFinished();
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && maxScroll() > 0 && Math.abs(main(ev) - downMain) > touchSlop) {
                    startDrag(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downMain = lastMain = main(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && maxScroll() > 0 && Math.abs(main(ev) - downMain) > touchSlop) {
                    startDrag(ev);
                }
                if (dragging) {
                    int delta = (int) (lastMain - main(ev));
                    lastMain = main(ev);
                    scrollToClamped(getScrollX() + delta, getScrollY() + delta);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFling);
                    int velocity = (int) -(isVertical() ? velocityTracker.getYVelocity() : velocityTracker.getXVelocity());
                    if (Math.abs(velocity) > minFling) {
                        boolean vertical = isVertical();
                        scroller.fling(getScrollX(), getScrollY(), vertical ? 0 : velocity, vertical ? velocity : 0,
                                0, vertical ? 0 : maxScroll(), 0, vertical ? maxScroll() : 0);
                        setScrollState(SCROLL_STATE_SETTLING);
                        postInvalidateOnAnimation();
                        dragging = false;
                        recycleVelocity();
                        return true;
                    }
                }
                endDrag();
                return true;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                return true;
            default:
                return true;
        }
    }

    private void startDrag(MotionEvent ev) {
        dragging = true;
        lastMain = main(ev);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        setScrollState(SCROLL_STATE_DRAGGING);
    }

    private void endDrag() {
        dragging = false;
        recycleVelocity();
        if (scroller.isFinished()) {
            setScrollState(SCROLL_STATE_IDLE);
        }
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

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollToClamped(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (scrollState == SCROLL_STATE_SETTLING) {
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    private void setScrollState(int state) {
        if (state != scrollState) {
            scrollState = state;
            for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                listener.onScrollStateChanged(this, state);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, l - oldl, t - oldt);
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        return isVertical() ? contentMain : super.computeVerticalScrollRange();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return isVertical() ? super.computeHorizontalScrollRange() : contentMain;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /** The items of a list: creates each row's holder and binds an item's data into it. */
    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<AdapterDataObserver> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            holder.itemViewType = viewType;
            return holder;
        }

        public final void bindViewHolder(VH holder, int position) {
            onBindViewHolder(holder, position);
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver observer : new ArrayList<>(observers)) {
                observer.onChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            for (AdapterDataObserver observer : new ArrayList<>(observers)) {
                observer.onItemRangeChanged(position, 1);
            }
        }
    }

    /** Told when an adapter's items change. */
    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }
    }

    /** One row's view. */
    public abstract static class ViewHolder {
        public final View itemView;
        int itemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    /** Places the rows: the orientation and, for a grid, the number of spans. */
    public abstract static class LayoutManager {
        public abstract int getOrientation();

        public int getSpanCount() {
            return 1;
        }
    }

    /** Told when the list scrolls. */
    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
