package results;

import com.galnonia.lifehacks.activities.DetailActivity;
import com.galnonia.lifehacks.activities.MainActivity;

/**
 * Result callbacks by kind; kind 20 takes the image picked from the gallery and shows it as the
 * reader's background, kept as MainActivity.backgroundImageUrl.
 */
public class ResultCallback extends callbacks.ResultCallback {

    public final int kind;
    public final Object target;

    public ResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            MainActivity.backgroundImageUrl = result.toString();
            ((DetailActivity) target).loadUploadedBackgroundImage(result.toString());
        }
    }
}
