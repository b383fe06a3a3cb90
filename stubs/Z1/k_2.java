// Stand-in for the consent SDK's client (shrunk Z1.k_2): C is the executor update requests run on.
package Z1;

import android.content.Context;

import java.util.concurrent.Executor;

public final class k_2 {
    public final Context context;
    /** Runs the request on the calling thread; the request posts its answer to the main thread. */
    public final Object C = (Executor) Runnable::run;

    public k_2(Context context) {
        this.context = context;
    }
}
