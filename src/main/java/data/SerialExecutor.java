package data;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// The story database's executor (data.DataRepository.executor): execute runs a task on its one background thread, in the order given.
public class SerialExecutor implements Executor {

    private ExecutorService service;

    public SerialExecutor() {
        service = Executors.newSingleThreadExecutor();
    }

    @Override
    public void execute(Runnable task) {
        service.execute(task);
    }

    // Stops taking tasks; the one running finishes.
    public void shutdown() {
        service.shutdown();
    }
}
