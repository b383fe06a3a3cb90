package actions;

import android.view.View;

import app.ui.listeners.MainClickListener;

import com.galnonia.lifehacks.activities.MainActivity;

// Kind 1: the second picture row's "more" label opens all facts (MainClickListener kind 0) at the row's set, or at the default set when the row shows the saved general set (savedId).
public final class ImageSetTwoClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final int kind;
    public final String savedId;

    public ImageSetTwoClickListener(MainActivity activity, int kind, String savedId) {
        this.activity = activity;
        this.kind = kind;
        this.savedId = savedId;
    }

    @Override
    public final void onClick(View view) {
        activity.selectedTag = savedId.isEmpty() ? activity.imageSetTwoInfo : "";
        new MainClickListener(activity, 0).onClick(view);
    }
}
