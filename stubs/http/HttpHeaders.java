// Stand-in for OkHttp's Headers: a response's header fields, looked up by name in any case.
package http;

import java.util.List;
import java.util.Map;

public class HttpHeaders {
    private final Map<String, List<String>> fields;

    public HttpHeaders(Map<String, List<String>> fields) {
        this.fields = fields;
    }

    /** The last value of the named header, or null. */
    public String get(String name) {
        for (Map.Entry<String, List<String>> field : fields.entrySet()) {
            if (field.getKey() != null && field.getKey().equalsIgnoreCase(name) && !field.getValue().isEmpty()) {
                return field.getValue().get(field.getValue().size() - 1);
            }
        }
        return null;
    }
}
