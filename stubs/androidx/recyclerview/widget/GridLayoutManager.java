// Stand-in for AndroidX's GridLayoutManager: a RecyclerView's rows in a vertical grid of spanCount columns.
package androidx.recyclerview.widget;

public class GridLayoutManager extends LinearLayoutManager {
    private final int spanCount;

    public GridLayoutManager(int spanCount) {
        super(VERTICAL);
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanCount() {
        return spanCount;
    }
}
