package executor;

import data.DataRepository;

/**
 * The reader's story store: records a story's READ and FAVOURITE marks in the story database.
 */
public class EventStore {

    public final DataRepository repository;

    public EventStore(DataRepository repository) {
        this.repository = repository;
    }

    /** Sets the mark key ("READ" or "FAVOURITE") of story storyId to value ("1" or "0"). */
    public void record(String storyId, String key, String value) {
        repository.mark(Integer.parseInt(storyId), key.toLowerCase(java.util.Locale.ROOT), value);
    }

    public void close() {
        repository.close();
    }
}
