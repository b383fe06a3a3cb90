// Stand-in for the Realtime Database DataSnapshot. Children come in key order (whole-number keys
// first by value, then the rest as text); an array's elements are children "0", "1", ... (nulls
// left out). getValue(Class) maps the JSON onto a class's fields of the same names (Gson).
package database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Snapshot {

    public static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = intKey(a), y = intKey(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        }
        return x != null ? -1 : y != null ? 1 : a.compareTo(b);
    };

    private final String key;
    private final JsonElement value;

    public Snapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value == null || value.isJsonNull() ? null : value;
    }

    private static Integer intKey(String key) {
        try {
            return key.matches("-?(0|[1-9][0-9]*)") ? Integer.valueOf(key) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public String getKey() {
        return key;
    }

    public JsonElement json() {
        return value;
    }

    public boolean exists() {
        return value != null;
    }

    /**
     * A name containing slashes is looked up as one key, while the SDK's child() walks it as a
     * nested path.
     */
    public Snapshot child(String name) {
        JsonElement found = null;
        if (value != null && value.isJsonObject()) {
            found = value.getAsJsonObject().get(name);
        } else if (value != null && value.isJsonArray() && intKey(name) != null
                && intKey(name) >= 0 && intKey(name) < value.getAsJsonArray().size()) {
            found = value.getAsJsonArray().get(intKey(name));
        }
        return new Snapshot(name, found);
    }

    public Iterable<Snapshot> getChildren() {
        List<String> keys = new ArrayList<>();
        if (value != null && value.isJsonObject()) {
            keys.addAll(value.getAsJsonObject().keySet());
        } else if (value != null && value.isJsonArray()) {
            for (int i = 0; i < value.getAsJsonArray().size(); i++) {
                keys.add(String.valueOf(i));
            }
        }
        keys.sort(KEY_ORDER);
        List<Snapshot> children = new ArrayList<>();
        for (String k : keys) {
            if (child(k).exists()) {
                children.add(child(k));
            }
        }
        return children;
    }

    public <T> T getValue(Class<T> type) {
        return value == null ? null : new Gson().fromJson(value, type);
    }
}
