/*
 * Supplies ArticleItem rows to a RecyclerView. Binding sets the title and turns the description's
 * HTML into plain text. Unless fullText is set, that text is cut to SUMMARY_LENGTH characters and
 * "..." is added. Each row's background cycles through the fourth palette by position, and taps go
 * to the assignable clickListener. clear empties the list in place and refreshes every row.
 */
package adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.models.ArticleItem;

import java.util.List;

// Rows of ArticleItems: title and description, the description cut to a summary unless fullText; a tap goes to clickListener with the row's position.
public class ArticlesAdapter extends RecyclerView.Adapter<ArticlesAdapter.Holder> {

    // Receives the tapped row.
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Maximum number of visible characters kept before the ellipsis. A 200-character description
     * shows its first 120 characters plus "...", while one of exactly 120 characters is shown
     * whole.
     */
    public static final int SUMMARY_LENGTH = 120;

    public final Context context;
    public final List items;
    public final boolean fullText;
    public OnItemClickListener clickListener;

    public ArticlesAdapter(Context context, List items, boolean fullText) {
        this.context = context;
        this.items = items;
        this.fullText = fullText;
    }

    // Drops the rows (the dashboard's onDestroy).
    public void clear() {
        // The list object is emptied, not replaced, so anyone else holding the same list also sees
        // it empty.
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dash_article, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ArticleItem item = (ArticleItem) items.get(position);
        holder.title.setText(item.getTitle());
        // A null description becomes empty text. Html.fromHtml removes tags and decodes entities,
        // so the length test below counts only characters the user sees.
        String text = Html.fromHtml(item.getDescription() == null ? "" : item.getDescription()).toString();
        if (!fullText && text.length() > SUMMARY_LENGTH) {
            text = text.substring(0, SUMMARY_LENGTH) + "...";
        }
        holder.description.setText(text);
        String[] palette = utils.AppConfig.fourthPalette;
        // Position modulo the palette length repeats the colours. For example, with a four-colour
        // palette, row 5 takes colour index 1.
        holder.itemView.setBackgroundColor(android.graphics.Color.parseColor(palette[position % palette.length]));
        holder.itemView.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView description;

        public Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.dash_article_title);
            description = itemView.findViewById(R.id.dash_article_description);
        }
    }
}
