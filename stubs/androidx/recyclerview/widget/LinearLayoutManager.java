// Stand-in for AndroidX's LinearLayoutManager: a RecyclerView's rows in one line, vertical or horizontal.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private int orientation;

    public LinearLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    /**
     * reverseLayout is ignored here, while AndroidX then lays rows out from the end.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this(orientation);
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
