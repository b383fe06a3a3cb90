// Stand-in for Firebase Remote Config: a fetch reads remote_config.json (an object of keys) from
// the data folder that appcore.CoreApp names; activation makes the fetched values the ones read.
package config;

import X2.u_2;

import androidx.emoji2.text.A_2;

import appcore.CoreApp;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A value may be a JSON string, number, boolean, or an object or array (read back as its JSON
 * text). A key that no activated fetch supplied reads as the static default: "", false or 0.
 */
public class RemoteConfigClient {

    public static final String FILE = "remote_config.json";

    public final Executor executor = Executors.newSingleThreadExecutor();

    private final CoreApp app;
    private volatile Map<String, String> active = new ConcurrentHashMap<>();
    private Map<String, String> fetched;
    private long fetchedAt;

    public long fetchTimeoutSeconds = 60L;
    public long minimumFetchIntervalSeconds = 12 * 3600L;

    RemoteConfigClient(CoreApp app) {
        this.app = app;
    }

    /** a is the fetch timeout and b the minimum interval between fetches, in seconds. */
    public void setConfigSettings(A_2 settings) {
        fetchTimeoutSeconds = settings.a;
        minimumFetchIntervalSeconds = settings.b;
    }

    /** The app gives no in-app defaults, so there is nothing to apply: each key starts at its static default. */
    public void applyDefaults() {
    }

    /**
     * Reads the file unless the last read is younger than the minimum interval, then activates
     * the values. The task's result is true when the activated values changed.
     */
    public u_2 fetchAndActivate() {
        final u_2 task = new u_2();
        executor.execute(() -> {
            try {
                synchronized (this) {
                    long now = System.currentTimeMillis();
                    if (fetched == null || now - fetchedAt >= minimumFetchIntervalSeconds * 1000L) {
                        fetched = read();
                        fetchedAt = now;
                    }
                    boolean changed = !fetched.equals(active);
                    active = new ConcurrentHashMap<>(fetched);
                    task.setResult(changed);
                }
            } catch (Exception e) {
                task.setException(e);
            }
        });
        return task;
    }

    private Map<String, String> read() throws java.io.IOException {
        JsonElement root = app.readJson(FILE);
        if (!root.isJsonObject()) {
            throw new java.io.IOException(FILE + " must hold a JSON object of keys");
        }
        Map<String, String> values = new ConcurrentHashMap<>();
        for (Map.Entry<String, JsonElement> e : ((JsonObject) root).entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonNull()) {
                continue;
            }
            values.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return values;
    }

    public String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }

    /** "1", "true", "t", "yes", "y" and "on" are true, as in the library. */
    public boolean getBoolean(String key) {
        String v = getString(key).trim().toLowerCase(Locale.ROOT);
        return v.equals("1") || v.equals("true") || v.equals("t") || v.equals("yes") || v.equals("y")
                || v.equals("on");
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
