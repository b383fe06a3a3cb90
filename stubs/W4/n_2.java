// Stand-in for Gson under its shrunk name W4.n_2: hands on to com.google.gson.Gson.
package W4;

import com.google.gson.Gson;

public class n_2 {
    private final Gson gson = new Gson();

    public String e(Object src) {
        return gson.toJson(src);
    }

    public <T> T b(Class<T> type, String json) {
        return gson.fromJson(json, type);
    }
}
