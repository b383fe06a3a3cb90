/*
 * Click handler for a video row's menu button. It builds a popup menu anchored on the tapped view
 * from the video_buttons menu, and sends item taps to MenuItemClickListener with kind 2, passing
 * itself so the adapter and video go along.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.PopupMenu;

import adapters.VideoListAdapter;

/** Opens a video row's buttons menu, whose items reach MenuItemClickListener's video branch. */
public final class VideoMenuClickListener implements View.OnClickListener {

    public final Object adapter;
    public final Object video;

    public VideoMenuClickListener(Object adapter, Object video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public final void onClick(View view) {
        // adapter must be a VideoListAdapter, because its context anchors the popup; any other
        // object makes the cast throw.
        PopupMenu popup = new PopupMenu(((VideoListAdapter) adapter).context, view);
        popup.inflate(app.galnonia.brief.R.menu.video_buttons);
        popup.setOnMenuItemClickListener(new MenuItemClickListener(2, this));
        popup.show();
    }
}
