package f;

import android.content.Context;

// The splash's preload (base.PreloadTask) under the name the dashboard runs it by when the splash did not run.
public class o_2 extends base.PreloadTask {

    public o_2(Context context, int kind) {
        super(context, kind);
    }
}
