package callbacks;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.galnonia.lifehacks.activities.DetailActivity;

/**
 * Swipes on the reader: a swipe to the left or up shows the next story (animate("LEFT")), a
 * swipe to the right or down the previous one (animate("RIGHT")). The longer axis decides.
 */
public class SwipeTouchListener implements View.OnTouchListener {

    private final DetailActivity activity;
    private final int minDistance;
    private float downX, downY;

    public SwipeTouchListener(Context context, DetailActivity activity) {
        this.activity = activity;
        this.minDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The down is taken, so the rest of the gesture reaches this listener.
        return detectSwipe(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    /** Follows the gesture; true once it ended as a swipe and the story was moved. */
    public boolean detectSwipe(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return false;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX, dy = event.getY() - downY;
                float distance = Math.max(Math.abs(dx), Math.abs(dy));
                if (distance < minDistance) return false;
                boolean forward = Math.abs(dx) >= Math.abs(dy) ? dx < 0 : dy < 0;
                activity.animate(forward ? "LEFT" : "RIGHT");
                return true;
            default:
                return false;
        }
    }
}
