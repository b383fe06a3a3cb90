package widget;

import android.view.MotionEvent;
import android.view.View;

import callbacks.SwipeTouchListener;

import com.galnonia.lifehacks.activities.DetailActivity;

/**
 * Touches on the reader's text (kind 4): a swipe over the text moves through the stories like a
 * swipe on the background, while taps and scrolling stay with the text view.
 */
public class TextTouchListener implements View.OnTouchListener {

    public final int kind;
    public final Object target;
    private final SwipeTouchListener swipe;

    public TextTouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.swipe = new SwipeTouchListener((DetailActivity) target, (DetailActivity) target);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return swipe.detectSwipe(event);
    }
}
