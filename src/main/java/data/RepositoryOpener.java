package data;

import android.content.Context;

/**
 * Opens the app's story database (data.DataRepository) for the reader's story store.
 */
public class RepositoryOpener {

    public final Context context;

    public RepositoryOpener(Context context) {
        this.context = context.getApplicationContext();
    }

    public DataRepository open() {
        return new DataRepository(context);
    }
}
