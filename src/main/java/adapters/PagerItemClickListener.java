package adapters;

import android.content.Context;
import android.view.View;

import com.galnonia.lifehacks.activities.DetailActivity;
import com.galnonia.lifehacks.activities.MainActivity;
import com.galnonia.lifehacks.models.StoryItem;

import java.util.ArrayList;

import utils.AppUtils;

// Receives a tap on a QuotePagerAdapter page: by default the page's story opens in DetailActivity, with the pager's stories as the list the reader swipes through.
public interface PagerItemClickListener {

    default void onPagerItemClick(View view, int position, ArrayList items) {
        Context context = view.getContext();
        try {
            StoryItem story = (StoryItem) items.get(position);
            MainActivity.storyList = new ArrayList<>(items);
            context.startActivity(story.toIntent(context, DetailActivity.class, position)
                    .putExtra("FROM", MainActivity.class.getSimpleName()));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
