package adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.DetailItemClickListener;

/**
 * The reader's horizontal strips: kind 0 shows each font (a Typeface) as "Aa", kind 1 each colour
 * code as a swatch. The selected entry is outlined; a tap goes to clickListener.
 */
public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.ItemHolder> {

    public final Context context;
    public final Object[] items;
    public final int kind;
    public int selectedPosition;
    public DetailItemClickListener clickListener;

    public HorizontalAdapter(Context context, Object[] items, int selectedPosition, int kind) {
        this.context = context;
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.kind = kind;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = (int) (48 * parent.getResources().getDisplayMetrics().density);
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(size, size));
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        boolean selected = position == selectedPosition;
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(8f);
        shape.setStroke(selected ? 6 : 1, selected ? Color.parseColor("#FF9800") : Color.GRAY);
        if (kind == 0) {
            view.setText("Aa");
            view.setTypeface((Typeface) items[position]);
            shape.setColor(Color.WHITE);
        } else {
            view.setText("");
            shape.setColor(Color.parseColor((String) items[position]));
        }
        view.setBackground(shape);
        view.setSelected(selected);
        view.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onItemClick(v, position);
        });
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    /** Marks position as the selected entry. */
    public void select(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(TextView itemView) {
            super(itemView);
        }
    }
}
