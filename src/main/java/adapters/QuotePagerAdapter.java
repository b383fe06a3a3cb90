/*
 * Supplies StoryItem pages to a ViewPager2. Binding renders each story's HTML description into the
 * page text and colours the text by position from the third palette. Tapping a page passes the
 * view, the position and the whole items list to listener. The default onPagerItemClick then
 * copies that list and opens the tapped story in DetailActivity at that position.
 */
package adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.models.StoryItem;

import java.util.ArrayList;

// Pages of the dashboard's quote pager, one StoryItem each; a tap on a page goes to the PagerItemClickListener.
public class QuotePagerAdapter extends RecyclerView.Adapter<QuotePagerAdapter.Holder> {

    public final Context context;
    public final ArrayList items;
    public final ViewPager2 viewPager;
    public final PagerItemClickListener listener;

    public QuotePagerAdapter(Context context, ArrayList items, ViewPager2 viewPager, PagerItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.viewPager = viewPager;
        this.listener = listener;
    }

    /**
     * Returns the same count as getItemCount.
     */
    public int a() {
        return getItemCount();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dash_quote_page, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        StoryItem story = (StoryItem) items.get(position);
        // Html.fromHtml returns styled text, so formatting such as bold is kept as spans in the
        // TextView.
        holder.text.setText(Html.fromHtml(story.getDescription()));
        String[] palette = utils.AppConfig.thirdPalette;
        holder.text.setBackgroundColor(android.graphics.Color.parseColor(palette[position % palette.length]));
        // The whole list is passed along, so the reader can swipe through every page, starting at
        // the tapped position.
        holder.itemView.setOnClickListener(view -> listener.onPagerItemClick(view, position, items));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView text;

        public Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.dash_quote_page_text);
        }
    }
}
