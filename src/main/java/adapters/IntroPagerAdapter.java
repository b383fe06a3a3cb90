/*
 * Supplies one IntroPage per position to a pager backed by a RecyclerView adapter. Each PageHolder
 * inflates item_intro_page, and binding fills its image from the page's drawable resource and its
 * title and description text. The page count is the live size of the list. If the list changes,
 * the pager shows the change only after a notify call.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.activities.IntroActivity;
import com.galnonia.lifehacks.models.IntroPage;

import java.util.List;

/** The onboarding pages: picture, title and description. */
public class IntroPagerAdapter extends RecyclerView.Adapter<IntroPagerAdapter.PageHolder> {

    public final List<IntroPage> pages;

    public IntroPagerAdapter(IntroActivity activity, List<IntroPage> pages) {
        this.pages = pages;
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_intro_page, parent, false));
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        IntroPage page = pages.get(position);
        // setImageResource takes a drawable resource id, so getImage supplies an int id.
        holder.image.setImageResource(page.getImage());
        holder.title.setText(page.getTitle());
        holder.description.setText(page.getDescription());
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    /**
     * Holds the three looked-up views so binding does not search the layout again for each page.
     */
    public static class PageHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title, description;

        PageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.intro_page_image);
            title = itemView.findViewById(R.id.intro_page_title);
            description = itemView.findViewById(R.id.intro_page_description);
        }
    }
}
