/*
 * Receives a database answer for one dashboard picture row and fills that row. Kind 1 appends each
 * snapshot child that converts to a PictureItem to imageSetOneItems; any other kind uses
 * imageSetTwoItems. The row is hidden when its list ends up empty, on any exception, or on a query
 * error. Otherwise a PictureRowAdapter is attached, which loads each picture with Glide and sends
 * taps to MainActivity.onItemTypeClick tagged "IMAGE_SET1" or "IMAGE_SET2".
 */
package listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.activities.MainActivity;
import com.galnonia.lifehacks.models.PictureItem;

import java.util.ArrayList;

import database.DatabaseFailure;
import database.Snapshot;
import database.ValueListener;
import utils.AppUtils;

// Answer of the Realtime Database to a dashboard picture row's query: kind 1 fills the first row (imageSetOneItems, "IMAGE_SET1"), kind 2 the second (SecondListValueListener).
public class FirstListValueListener implements ValueListener {

    public final MainActivity activity;
    public final int kind;
    public final RecyclerView recyclerView;

    public FirstListValueListener(MainActivity activity, int kind, RecyclerView recyclerView) {
        this.activity = activity;
        this.kind = kind;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onFavouritesLoaded(Snapshot snapshot) {
        try {
            // Items are added to whatever the activity's list already holds; it is not cleared
            // first.
            ArrayList items = kind == 1 ? activity.imageSetOneItems : activity.imageSetTwoItems;
            for (Snapshot child : snapshot.getChildren()) {
                PictureItem item = child.getValue(PictureItem.class);
                // Children whose value cannot be mapped to PictureItem come back null and are
                // skipped.
                if (item != null) {
                    items.add(item);
                }
            }
            // The emptiness check covers the whole list, so items from an earlier answer keep the
            // row visible.
            if (items.isEmpty()) {
                row().setVisibility(View.GONE);
                return;
            }
            // The adapter is given the activity's list itself, not a copy.
            recyclerView.setAdapter(new PictureRowAdapter(activity, items, kind == 1 ? "IMAGE_SET1" : "IMAGE_SET2"));
            row().setVisibility(View.VISIBLE);
        } catch (Exception e) {
            row().setVisibility(View.GONE);
            AppUtils.logException(e);
        }
    }

    @Override
    public void onError(DatabaseFailure failure) {
        // A failed query is logged and its row hidden.
        AppUtils.logException(failure.toException());
        row().setVisibility(View.GONE);
    }

    /**
     * Kind 1 maps to row one and any other kind to row two, matching the list chosen in
     * onFavouritesLoaded.
     */
    private View row() {
        return kind == 1 ? activity.imageSetRowOne : activity.imageSetRowTwo;
    }

    // The pictures of a dashboard row; a tap goes to onItemTypeClick with the row's type.
    public static class PictureRowAdapter extends RecyclerView.Adapter<PictureRowAdapter.Holder> {

        public final MainActivity activity;
        public final ArrayList items;
        public final String type;

        public PictureRowAdapter(MainActivity activity, ArrayList items, String type) {
            this.activity = activity;
            this.items = items;
            this.type = type;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, so the RecyclerView attaches the view itself.
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dash_picture, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            PictureItem item = (PictureItem) items.get(position);
            try {
                // The URL comes from AppUtils.getImageUrl on the item's getP value; only
                // exceptions thrown while building the request are caught here.
                Glide.with(activity).load(AppUtils.getImageUrl(item.getP()))
                        .into(holder.image);
            } catch (Exception e) {
                AppUtils.logException(e);
            }
            // The tap handler is set even when the image request threw, and it passes the position
            // as bound together with the row's type.
            holder.itemView.setOnClickListener(view -> activity.onItemTypeClick(view, position, type));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static class Holder extends RecyclerView.ViewHolder {
            public final ImageView image;

            public Holder(View itemView) {
                super(itemView);
                // The root of item_dash_picture must itself be an ImageView, or this cast throws
                // ClassCastException.
                image = (ImageView) itemView;
            }
        }
    }
}
