package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background thread: work handed to execute runs there, one task at a time, in the
 * order it was handed in.
 */
public final class Background {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "background");
        thread.setDaemon(true);
        return thread;
    });

    private Background() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
