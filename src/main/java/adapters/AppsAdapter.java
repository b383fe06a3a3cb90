/*
 * Supplies AppItem rows to a RecyclerView and can cap how many are shown. RecyclerView asks
 * getItemCount how many rows to show and inflates one item_dash_app row per Holder. Binding a
 * position copies the item's name, description and rating into the holder's three text views.
 * Callers assign clickListener after construction. The row lambda reads the field at tap time, so
 * a listener set later still receives taps, and a tap with no listener does nothing.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.models.AppItem;

import java.util.List;

// Rows of AppItems (the trending apps dialog): name, description and rating; a tap goes to clickListener with the row's position.
public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.Holder> {

    // Receives the tapped row.
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public final Context context;
    /**
     * A raw list: each element is cast to AppItem when its row is bound.
     */
    public final List items;
    /**
     * A value of zero or below means no cap.
     */
    public final int maxRows;
    public OnItemClickListener clickListener;

    public AppsAdapter(Context context, List items, int maxRows) {
        this.context = context;
        this.items = items;
        this.maxRows = maxRows;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dash_app, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AppItem item = (AppItem) items.get(position);
        holder.name.setText(item.name);
        holder.description.setText(item.description);
        holder.rating.setText(item.rating);
        holder.itemView.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        int count = items == null ? 0 : items.size();
        // For example, maxRows 3 with 10 items gives 3 rows, and maxRows 0 with 10 items gives 10.
        // A null list gives 0 in both cases.
        return maxRows > 0 ? Math.min(maxRows, count) : count;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView description;
        public final TextView rating;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.dash_app_name);
            description = itemView.findViewById(R.id.dash_app_description);
            rating = itemView.findViewById(R.id.dash_app_rating);
        }
    }
}
