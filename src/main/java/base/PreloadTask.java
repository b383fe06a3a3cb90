package base;

import android.content.Context;

import data.DataRepository;

/** Kind 4: brings the story database up to date with the language data file before the dashboard reads KEY_IS_DB_READY. */
public class PreloadTask implements Runnable {

    public final Context context;
    public final int kind;

    public PreloadTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 4) return;
        DataRepository.importData(context);
    }
}
