// Stand-in for the Realtime Database DataSnapshot: a node's key and value. Children come in key
// order (whole-number keys first, by value, then the rest as text); an array's elements are the
// children "0", "1", ... (null elements left out). getValue(Class) maps the JSON onto a class's
// fields of the same names (through Gson).
package database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Snapshot {

    private static final Gson GSON = new Gson();

    public static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = intKey(a), y = intKey(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        }
        if (x != null || y != null) {
            return x != null ? -1 : 1;
        }
        return a.compareTo(b);
    };

    private final String key;
    private final JsonElement value;

    public Snapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value == null || value.isJsonNull() ? null : value;
    }

    private static Integer intKey(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})")) {
            return null;
        }
        long n = Long.parseLong(key);
        return n == (int) n ? (int) n : null;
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

    public Snapshot child(String name) {
        JsonElement found = null;
        if (value != null && value.isJsonObject()) {
            found = value.getAsJsonObject().get(name);
        } else if (value != null && value.isJsonArray() && intKey(name) != null) {
            int i = intKey(name);
            found = i >= 0 && i < value.getAsJsonArray().size() ? value.getAsJsonArray().get(i) : null;
        }
        return new Snapshot(name, found);
    }

    public Iterable<Snapshot> getChildren() {
        List<String> keys = new ArrayList<>();
        if (value != null && value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : value.getAsJsonObject().entrySet()) {
                keys.add(e.getKey());
            }
        } else if (value != null && value.isJsonArray()) {
            for (int i = 0; i < value.getAsJsonArray().size(); i++) {
                keys.add(String.valueOf(i));
            }
        }
        keys.sort(KEY_ORDER);
        List<Snapshot> children = new ArrayList<>();
        for (String k : keys) {
            Snapshot child = child(k);
            if (child.exists()) {
                children.add(child);
            }
        }
        return children;
    }

    public long getChildrenCount() {
        long n = 0;
        for (Snapshot ignored : getChildren()) {
            n++;
        }
        return n;
    }

    /** The value as plain Java values: maps, lists, strings, booleans, numbers as Double. */
    public Object getValue() {
        return value == null ? null : GSON.fromJson(value, Object.class);
    }

    public <T> T getValue(Class<T> type) {
        return value == null ? null : GSON.fromJson(value, type);
    }
}
