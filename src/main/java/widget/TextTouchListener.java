package widget;

import android.view.MotionEvent;
import android.view.View;

import callbacks.SwipeTouchListener;

import com.galnonia.lifehacks.activities.DetailActivity;

/** Kind 4: a swipe over the reader's text moves through the stories; taps and scrolls stay with the text. */
public class TextTouchListener implements View.OnTouchListener {

    private final SwipeTouchListener swipe;

    public TextTouchListener(int kind, Object target) {
        swipe = new SwipeTouchListener((DetailActivity) target, (DetailActivity) target);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return swipe.detectSwipe(event);
    }
}
