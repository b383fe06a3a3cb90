/*
 * Builds each cell in code as a TextView of 120 by 120 pixels. For kind 0 the cell shows "Aa" in
 * the item's Typeface; for any other kind the item string is parsed as the background colour. The
 * selected cell is fully opaque and marked selected, and every other cell is drawn at 0.6 alpha.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.DetailItemClickListener;

/** The reader's strips: kind 0 fonts (Typefaces) shown as "Aa", kind 1 colour codes as swatches. */
public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.ItemHolder> {

    public final Object[] items;
    public final int kind;
    public int selectedPosition;
    public DetailItemClickListener clickListener;

    public HorizontalAdapter(Context context, Object[] items, int selectedPosition, int kind) {
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.kind = kind;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(120, 120));
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        if (kind == 0) {
            view.setText("Aa");
            view.setTypeface((Typeface) items[position]);
        } else {
            // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
            // for a string it cannot parse.
            view.setBackgroundColor(Color.parseColor((String) items[position]));
        }
        view.setSelected(position == selectedPosition);
        view.setAlpha(position == selectedPosition ? 1f : 0.6f);
        view.setOnClickListener(v -> clickListener.onItemClick(v, position));
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    /**
     * Changes which cell is highlighted.
     */
    public void select(int position) {
        selectedPosition = position;
        // Every cell is rebound, so the previously selected cell fades back to 0.6 alpha and the
        // new one becomes opaque.
        notifyDataSetChanged();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(TextView itemView) {
            super(itemView);
        }
    }
}
