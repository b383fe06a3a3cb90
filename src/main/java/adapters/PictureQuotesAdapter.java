/*
 * Loads each row's picture with Glide from the URL that AppUtils.getImageUrl builds from the
 * item's getP value. A loading drawable shows while the picture loads, and an error drawable shows
 * if it fails. The picture and the download button share one click handler. The listener therefore
 * receives only the tapped view and the position, and uses the view to tell the two apart.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.activities.PictureQuotesListActivity;
import com.galnonia.lifehacks.models.PictureItem;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

// PictureQuotesListActivity's rows: a picture and its download button; taps go to listener with the position.
public class PictureQuotesAdapter extends RecyclerView.Adapter<PictureQuotesAdapter.RowHolder> {

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public final PictureQuotesListActivity activity;
    public final List items;
    public ItemClickListener listener;

    public PictureQuotesAdapter(PictureQuotesListActivity activity, List items, FirebaseAnalytics analytics) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture_quote, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        // Glide.with(activity) ties the request to the activity's lifecycle, so loads stop when
        // the activity is destroyed. into(holder.image) also cancels any earlier load still
        // pending on a recycled view.
        Glide.with(activity).load(utils.AppUtils.getImageUrl(((PictureItem) items.get(position)).getP()))
                .placeholder(R.drawable.ic_loading_image).error(R.drawable.ic_error_image).into(holder.image);
        // listener is read when the tap happens, so it must be assigned before the user can tap a
        // row.
        View.OnClickListener click = v -> listener.onItemClick(v, position);
        holder.image.setOnClickListener(click);
        holder.download.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final View download;

        public RowHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.pic_row_image);
            download = itemView.findViewById(R.id.pic_row_download);
        }
    }
}
