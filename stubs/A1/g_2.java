// Stand-in for Glide's Executors: a = the executor that runs callbacks on the main thread.
package A1;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class g_2 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static final Executor a = command -> {
        if (Looper.myLooper() == Looper.getMainLooper()) command.run();
        else MAIN.post(command);
    };
}
