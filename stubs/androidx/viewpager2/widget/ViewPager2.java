// Stand-in for AndroidX's ViewPager2: pages through a RecyclerView.Adapter's items one at a time (built on the ViewPager stand-in); B.b holds the page change callbacks.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import pager.BasePageAdapter;

public class ViewPager2 extends FrameLayout {
    /** The callbacks told of page changes (registerOnPageChangeCallback adds to B.b). */
    public final Callbacks B = new Callbacks();
    private final ViewPager pager;
    private RecyclerView.Adapter adapter;
    private HolderPages pages;

    public ViewPager2(Context context) {
        this(context, null);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(B);
    }

    public void setAdapter(RecyclerView.Adapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(pages.observer);
        }
        adapter = newAdapter;
        pages = newAdapter == null ? null : new HolderPages(newAdapter);
        if (pages != null) {
            newAdapter.registerAdapterDataObserver(pages.observer);
        }
        pager.setAdapter(pages);
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        pager.setCurrentItem(item);
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        B.b.add(callback);
    }

    /** Told when the pager scrolls and when a page is selected. */
    public abstract static class OnPageChangeCallback {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }

    /** Hands each page event on to every callback in b. */
    public static final class Callbacks implements ViewPager.OnPageChangeListener {
        public final List<OnPageChangeCallback> b = new ArrayList<>();

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            for (OnPageChangeCallback callback : new ArrayList<>(b)) {
                callback.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            for (OnPageChangeCallback callback : new ArrayList<>(b)) {
                callback.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            for (OnPageChangeCallback callback : new ArrayList<>(b)) {
                callback.onPageScrollStateChanged(state);
            }
        }
    }

    /** The adapter's items as pages: each page is a bound view holder. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static final class HolderPages extends BasePageAdapter {
        final RecyclerView.Adapter adapter;
        final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        };

        HolderPages(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getPageCount() {
            return adapter.getItemCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(container, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            container.addView(holder.itemView);
            return holder;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(((RecyclerView.ViewHolder) object).itemView);
        }

        @Override
        public boolean isViewFromObject(android.view.View view, Object object) {
            return ((RecyclerView.ViewHolder) object).itemView == view;
        }
    }
}
