// Stand-in for Firebase Remote Config: a fetch reads remote_config.json (an object of keys) from
// the data folder (appcore.CoreApp) and activates it. A value may be a string, number, boolean,
// or an object or array (read as its JSON text); a key never fetched reads "", false or 0.
package config;

import X2.u_2;

import androidx.emoji2.text.A_2;

import appcore.CoreApp;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class RemoteConfigClient {

    public final Executor executor = Executors.newSingleThreadExecutor();

    private final CoreApp app;
    private volatile Map<String, String> active = new HashMap<>();
    public A_2 settings = new A_2();

    RemoteConfigClient(CoreApp app) {
        this.app = app;
    }

    public void setConfigSettings(A_2 settings) {
        this.settings = settings;
    }

    /** The app gives no in-app defaults, so there is nothing to apply. */
    public void applyDefaults() {
    }

    /** The task's result is true when the activated values changed. */
    public u_2 fetchAndActivate() {
        u_2 task = new u_2();
        executor.execute(() -> {
            try {
                JsonElement root = app.readJson("remote_config.json");
                Map<String, String> fetched = new HashMap<>();
                for (Map.Entry<String, JsonElement> e : root.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    if (!v.isJsonNull()) {
                        fetched.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
                boolean changed = !fetched.equals(active);
                active = fetched;
                task.setResult(changed);
            } catch (Exception e) {
                task.setException(e);
            }
        });
        return task;
    }

    public String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }

    /** "1", "true", "t", "yes", "y" and "on" are true, as in the library. */
    public boolean getBoolean(String key) {
        return java.util.Arrays.asList("1", "true", "t", "yes", "y", "on")
                .contains(getString(key).trim().toLowerCase(Locale.ROOT));
    }

    /** A value that is no whole number reads as 0. */
    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
