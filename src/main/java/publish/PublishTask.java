package publish;

import app.callbacks.TaskCallbackAdapter;

import executor.EventStore;

import java.util.function.Consumer;

import utils.AppUtils;

/**
 * One mark for the story store: story topic gets key (READ or FAVOURITE) set to value. It runs
 * with the store once the store is open.
 */
public class PublishTask implements Runnable, Consumer<Object> {

    public final TaskCallbackAdapter owner;
    public final String key;
    public final String value;
    public final String topic;

    public PublishTask(TaskCallbackAdapter owner, String key, String value, String topic) {
        this.owner = owner;
        this.key = key;
        this.value = value;
        this.topic = topic;
    }

    @Override
    public void accept(Object store) {
        try {
            ((EventStore) store).record(topic, key, value);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    public void run() {
        accept(((helpers.DelegateHolder) owner.target).delegate);
    }
}
