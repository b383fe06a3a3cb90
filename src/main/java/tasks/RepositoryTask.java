package tasks;

import callbacks.RepositoryCallback;

import data.DataRepository;

// Kind 0, run on the story database's executor at the dashboard's start: imports the language data (DataRepository.importData), trying up to retryLimit times a short while apart since the language loader may still be writing the file, and answers the callback with Boolean ready on the main thread.
public final class RepositoryTask implements Runnable {

    public static long retryDelayMs = 500L;

    public final int retryLimit;
    public final RepositoryCallback callback;
    public final int kind;

    public RepositoryTask(int retryLimit, RepositoryCallback callback, int kind) {
        this.retryLimit = retryLimit;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        boolean ready = false;
        try {
            DataRepository repository = callback.activity.dataRepository;
            for (int attempt = 0; attempt < retryLimit && repository != null && !ready; attempt++) {
                if (attempt > 0) {
                    Thread.sleep(retryDelayMs);
                }
                ready = repository.importData();
            }
        } catch (Exception e) {
            utils.AppUtils.logException(e);
        }
        DataRepository.deliver(callback, ready);
    }
}
