// Stand-in for AndroidX's RecyclerView: creates and binds one row per adapter item and lays them out in order (a line or a grid, by its layout manager); drags scroll it.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private Adapter adapter;
    private LayoutManager layoutManager;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };
    private final int touchSlop;
    private float down;
    private float last;
    private boolean dragging;
    private int contentMain;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        scrollTo(0, 0);
        requestLayout();
    }

    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) {
            adapter.observers.remove(observer);
        }
        adapter = newAdapter;
        // A null adapter throws in this stub, while AndroidX accepts null to clear the list.
        adapter.observers.add(observer);
        scrollTo(0, 0);
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    // A size hint: every row is measured on each pass here, so it changes nothing.
    public void setHasFixedSize(boolean fixedSize) {
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    @SuppressWarnings("unchecked")
    private void rebuild() {
        removeAllViews();
        holders.clear();
        for (int i = 0, n = adapter.getItemCount(); i < n; i++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            holders.add(holder);
            addView(holder.itemView);
        }
    }

    private boolean vertical() {
        return layoutManager == null || layoutManager.getOrientation() == VERTICAL;
    }

    private int spans() {
        return layoutManager == null ? 1 : layoutManager.getSpanCount();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean v = vertical();
        int spans = spans();
        int crossSpec = v ? widthSpec : heightSpec;
        int mainSpec = v ? heightSpec : widthSpec;
        int crossPad = v ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int mainPad = v ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int crossMode = MeasureSpec.getMode(crossSpec);
        int cellSpec = MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(crossSpec) - crossPad) / spans,
                crossMode == MeasureSpec.UNSPECIFIED ? crossMode : MeasureSpec.EXACTLY);
        boolean mainKnown = MeasureSpec.getMode(mainSpec) != MeasureSpec.UNSPECIFIED;
        int mainAvail = Math.max(0, MeasureSpec.getSize(mainSpec) - mainPad);
        int total = 0;
        int line = 0;
        int crossMax = 0;
        for (int i = 0, n = getChildCount(); i < n; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int crossMargins = v ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
            int mainMargins = v ? lp.topMargin + lp.bottomMargin : lp.leftMargin + lp.rightMargin;
            int childCross = getChildMeasureSpec(cellSpec, crossMargins, v ? lp.width : lp.height);
            int size = v ? lp.height : lp.width;
            // In the scrolling direction a row takes its own size, or the whole view for match_parent.
            int childMain = size >= 0 ? MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
                    : size == LayoutParams.MATCH_PARENT && mainKnown
                    ? MeasureSpec.makeMeasureSpec(Math.max(0, mainAvail - mainMargins), MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(v ? childCross : childMain, v ? childMain : childCross);
            if (child.getVisibility() != GONE) {
                line = Math.max(line, (v ? child.getMeasuredHeight() : child.getMeasuredWidth()) + mainMargins);
                crossMax = Math.max(crossMax, (v ? child.getMeasuredWidth() : child.getMeasuredHeight()) + crossMargins);
            }
            if (i % spans == spans - 1 || i == n - 1) {
                total += line;
                line = 0;
            }
        }
        contentMain = total;
        int cross = crossMax * spans + crossPad;
        int main = total + mainPad;
        setMeasuredDimension(resolveSize(v ? cross : main, widthSpec), resolveSize(v ? main : cross, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean v = vertical();
        int spans = spans();
        int cell = (v ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom()) / spans;
        int crossStart = v ? getPaddingLeft() : getPaddingTop();
        int pos = v ? getPaddingTop() : getPaddingLeft();
        int line = 0;
        for (int i = 0, n = getChildCount(); i < n; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cross = crossStart + (i % spans) * cell + (v ? lp.leftMargin : lp.topMargin);
            int main = pos + (v ? lp.topMargin : lp.leftMargin);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (v) {
                child.layout(cross, main, cross + w, main + h);
            } else {
                child.layout(main, cross, main + w, cross + h);
            }
            if (child.getVisibility() != GONE) {
                line = Math.max(line, v ? h + lp.topMargin + lp.bottomMargin : w + lp.leftMargin + lp.rightMargin);
            }
            if (i % spans == spans - 1 || i == n - 1) {
                pos += line;
                line = 0;
            }
        }
        scrollToClamped(v ? getScrollY() : getScrollX());
    }

    private void scrollToClamped(int offset) {
        boolean v = vertical();
        int viewport = v ? getHeight() - getPaddingTop() - getPaddingBottom() : getWidth() - getPaddingLeft() - getPaddingRight();
        offset = Math.max(0, Math.min(Math.max(0, contentMain - viewport), offset));
        // Scrolls with View.scrollTo, while AndroidX offsets its children instead and does not
        // support scrollTo, so its getScrollX and getScrollY stay 0.
        scrollTo(v ? 0 : offset, v ? offset : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return onTouchEvent(ev) && dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float at = vertical() ? ev.getY() : ev.getX();
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            down = last = at;
            dragging = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (!dragging && Math.abs(at - down) > touchSlop) {
                dragging = true;
                last = at;
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (dragging) {
                scrollToClamped((vertical() ? getScrollY() : getScrollX()) + (int) (last - at));
                last = at;
            }
        } else {
            // Lifting the finger just stops the scroll here, while AndroidX flings on with the
            // release velocity.
            dragging = false;
        }
        return true;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollListener listener : scrollListeners) {
            listener.onScrolled(this, l - oldl, t - oldt);
        }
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
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<AdapterDataObserver> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            observers.add(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver observer : new ArrayList<>(observers)) {
                observer.onChanged();
            }
        }
    }

    public abstract static class AdapterDataObserver {
        public abstract void onChanged();
    }

    public abstract static class ViewHolder {
        public final View itemView;

        /**
         * A null itemView is accepted here, while AndroidX throws IllegalArgumentException.
         */
        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        /**
         * AndroidX's base LayoutManager declares no getOrientation or getSpanCount, which belong
         * to its subclasses.
         */
        public abstract int getOrientation();

        public int getSpanCount() {
            return 1;
        }
    }

    /**
     * There is no onScrollStateChanged here, unlike AndroidX's listener.
     */
    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
