/*
 * Turns touch events on the reader into swipe navigation. It records where a gesture went down,
 * and on release compares the distance travelled with a 60 dp threshold. A long enough gesture
 * calls the activity's animate with LEFT or RIGHT.
 */
package callbacks;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.galnonia.lifehacks.activities.DetailActivity;

/** Swipes on the reader: left or up shows the next story (animate("LEFT")), right or down the previous. */
public class SwipeTouchListener implements View.OnTouchListener {

    private final DetailActivity activity;
    private final float minDistance;
    private float downX, downY;

    public SwipeTouchListener(Context context, DetailActivity activity) {
        this.activity = activity;
        // 60 is scaled by screen density, so on a density-3 screen a swipe must travel 180 pixels.
        minDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // ACTION_DOWN must be consumed, or the view would not receive the UP event that ends the
        // swipe.
        return detectSwipe(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    // True once the gesture ended as a swipe.
    public boolean detectSwipe(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX, dy = event.getY() - downY;
            if (Math.max(Math.abs(dx), Math.abs(dy)) >= minDistance) {
                // The longer axis decides the direction; dx -100 with dy 40 gives LEFT. A negative
                // value means a move left or up.
                activity.animate((Math.abs(dx) >= Math.abs(dy) ? dx : dy) < 0 ? "LEFT" : "RIGHT");
                return true;
            }
        }
        return false;
    }
}
