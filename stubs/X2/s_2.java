// Stand-in for the Play services main-thread executor (shrunk s_2).
package X2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class s_2 implements Executor {

    @Override
    public void execute(Runnable command) {
        new Handler(Looper.getMainLooper()).post(command);
    }
}
