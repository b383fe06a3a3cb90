/*
 * Lists LanguageItems, each with a name and a radio-style mark. The current choice is kept in the
 * activity's selectedLanguage, not in the adapter. Binding compares each item's code with that
 * choice, so after the activity changes it, rows update only when they are rebound. Taps go to the
 * listener set by setOnItemClickListener, with the row position; with no listener set, a tap does
 * nothing.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.activities.LanguageActivity;
import com.galnonia.lifehacks.models.LanguageItem;

import java.util.List;

/** Language rows; the activity's selected language (at first the saved one) is marked. */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public final LanguageActivity activity;
    public final List<LanguageItem> items;
    public OnItemClickListener itemClickListener;

    public LanguageAdapter(LanguageActivity activity, List<LanguageItem> items, int kind) {
        this.activity = activity;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public LanguageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LanguageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(LanguageHolder holder, int position) {
        LanguageItem item = items.get(position);
        // A null selectedLanguage marks no row. Codes are compared with equals, so two items with
        // the same code would both show as selected.
        boolean selected = activity.selectedLanguage != null && item.getCode().equals(activity.selectedLanguage.getCode());
        holder.name.setText(item.getLangName());
        holder.itemView.setSelected(selected);
        // The mark drawable and the row's selected state are set together so that a recycled row
        // never keeps the previous row's mark.
        holder.mark.setImageResource(selected ? R.drawable.ic_redio_selected : R.drawable.ic_radio_notselected);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onItemClick(v, position);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class LanguageHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView mark;

        LanguageHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.language_name);
            mark = itemView.findViewById(R.id.language_mark);
        }
    }
}
