/*
 * Supplies CategoryItem tiles to a RecyclerView. Binding sets the tile's text to categoryName and
 * its background colour by position. The colour comes from the first palette when kind is 2 and
 * from the second palette for any other kind. A tile is drawn selected when its position equals
 * selectedPosition. A tap passes the view, position and item to the listener given to
 * setOnItemClickListener; with no listener set, a tap does nothing.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.models.CategoryItem;

import java.util.List;

// Tiles of CategoryItems (the dashboard's type grid, kind 2; its favourites tiles and the topic lists, kind 0); a tap hands the tile's item to the listener set with setOnItemClickListener.
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {

    public final Context context;
    public final List items;
    public final int kind;
    /**
     * The value is fixed at construction. The default of -1 matches no position, so no tile is
     * selected.
     */
    public final int selectedPosition;
    public CategoryClickListener clickListener;

    public CategoryAdapter(Context context, List items, int kind, int selectedPosition) {
        this.context = context;
        this.items = items;
        this.kind = kind;
        this.selectedPosition = selectedPosition;
    }

    public CategoryAdapter(Context context, List items, int kind) {
        this(context, items, kind, -1);
    }

    public void setOnItemClickListener(CategoryClickListener listener) {
        clickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dash_category, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CategoryItem item = (CategoryItem) items.get(position);
        holder.name.setText(item.categoryName);
        String[] palette = kind == 2 ? utils.AppConfig.firstPalette : utils.AppConfig.secondPalette;
        // Colours repeat every palette length. For example, with five colours, tile 7 uses colour
        // index 2.
        holder.name.setBackgroundColor(android.graphics.Color.parseColor(palette[position % palette.length]));
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onCategoryClick(view, position, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.dash_category_name);
        }
    }
}
