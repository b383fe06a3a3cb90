package P2;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// The story database's executor (data.DataRepository.executor): A runs a task on its one background thread, in the order given.
public class l_2 implements Executor {

    private ExecutorService service;

    public l_2() {
        service = Executors.newSingleThreadExecutor();
    }

    public void A(Runnable task) {
        service.execute(task);
    }

    @Override
    public void execute(Runnable task) {
        A(task);
    }

    // Stops taking tasks; the one running finishes.
    public void shutdown() {
        service.shutdown();
    }
}
