package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import tasks.ResultTask;

/**
 * Gives the app set id as a task. This client keeps the id on the device: it is made once and
 * kept in its own preferences file. fallbackClient is the client tried when another one fails.
 */
public class AppSetIdClient {

    public final Context context;
    public AppSetIdClient fallbackClient;

    public AppSetIdClient(Context context) {
        this.context = context;
    }

    public ResultTask getId() {
        SharedPreferences prefs = context.getSharedPreferences("app_set_id", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        ResultTask task = new ResultTask();
        task.setResult(id);
        return task;
    }
}
