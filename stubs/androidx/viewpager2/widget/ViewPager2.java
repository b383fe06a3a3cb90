// Stand-in for AndroidX's ViewPager2: pages through a RecyclerView.Adapter's items on the ViewPager stand-in; B.b holds the page change callbacks.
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
    public final Callbacks B = new Callbacks();
    private final ViewPager pager;
    private RecyclerView.Adapter adapter;

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context, null);
        addView(pager);
        pager.addOnPageChangeListener(B);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setAdapter(RecyclerView.Adapter items) {
        adapter = items;
        BasePageAdapter pages = new BasePageAdapter() {
            @Override
            public int getPageCount() {
                return items.getItemCount();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                RecyclerView.ViewHolder holder = items.onCreateViewHolder(container, items.getItemViewType(position));
                items.onBindViewHolder(holder, position);
                container.addView(holder.itemView);
                return holder.itemView;
            }
        };
        // Only a full onChanged refreshes the pages here, since the item-range notices keep the
        // observer's empty defaults; the real ViewPager2 also shows inserted, removed and moved
        // items.
        items.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                pages.notifyDataSetChanged();
            }
        });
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

    public abstract static class OnPageChangeCallback {
        public void onPageSelected(int position) {
        }
    }

    // Hands each selected page on to every callback in b.
    public static final class Callbacks implements ViewPager.OnPageChangeListener {
        public final List<OnPageChangeCallback> b = new ArrayList<>();

        /**
         * Scroll offsets and scroll-state changes are dropped here, unlike ViewPager2, which
         * passes them on to its callbacks.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            for (OnPageChangeCallback callback : new ArrayList<>(b)) {
                callback.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
