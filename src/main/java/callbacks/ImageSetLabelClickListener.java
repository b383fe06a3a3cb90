package callbacks;

import android.view.View;

import app.ui.listeners.MainClickListener;

import com.galnonia.lifehacks.activities.MainActivity;

// Kind 0: the first picture row's "more" label opens all facts (MainClickListener kind 0) at the row's set ("type@id").
public final class ImageSetLabelClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final int kind;

    public ImageSetLabelClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        activity.selectedTag = activity.imageSetOneInfo;
        new MainClickListener(activity, 0).onClick(view);
    }
}
