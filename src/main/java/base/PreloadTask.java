package base;

import android.content.Context;

import data.DataRepository;
import utils.AppUtils;

/**
 * Background work started with the first screen; kind 4 brings the local story database up to
 * date with the language data file, so KEY_IS_DB_READY is right when the dashboard reads it.
 */
public class PreloadTask implements Runnable {

    public final Context context;
    public final int kind;

    public PreloadTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                DataRepository repository = new DataRepository(context);
                try {
                    repository.importData();
                } catch (Exception e) {
                    AppUtils.logException(e);
                } finally {
                    repository.close();
                }
                break;
            }
            default:
                break;
        }
    }
}
