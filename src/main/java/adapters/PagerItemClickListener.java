package adapters;

import android.content.Context;
import android.content.Intent;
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
            Intent intent = new Intent(context, DetailActivity.class);
            intent.putExtra("STORY_POS", position);
            intent.putExtra("STORY_ID", String.valueOf(story.getId()));
            intent.putExtra("STORY_DESCRIPTION", story.getDescription());
            intent.putExtra("STORY_READ", story.getRead());
            intent.putExtra("STORY_FAVOURITE", story.getFavourite());
            intent.putExtra("FROM", MainActivity.class.getSimpleName());
            context.startActivity(intent);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
