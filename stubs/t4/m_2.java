// Stand-in for Firestore's field filter (shrunk t4.m_2): a field, an operator (v4.m_2) and a
// value. Numbers are equal by value, whether written as 3 or 3.0; a document without the field
// never matches.
package t4;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collection;

public class m_2 {

    private static final Gson GSON = new Gson();

    public final i_2 field;
    public final v4.m_2 operator;
    public final Object value;

    public m_2(i_2 field, v4.m_2 operator, Object value) {
        if (operator == v4.m_2.IN && !(value instanceof Collection && !((Collection) value).isEmpty())) {
            throw new IllegalArgumentException("Invalid Query. A non-empty array is required for 'in' filters.");
        }
        this.field = field;
        this.operator = operator;
        this.value = value;
    }

    public boolean matches(JsonObject document) {
        JsonElement actual = document.get(field.name);
        if (actual == null) {
            return false;
        }
        if (operator == v4.m_2.IN) {
            for (Object candidate : (Collection) value) {
                if (same(actual, candidate)) {
                    return true;
                }
            }
            return false;
        }
        return same(actual, value);
    }

    private static boolean same(JsonElement actual, Object expected) {
        JsonElement wanted = GSON.toJsonTree(expected);
        if (actual.isJsonPrimitive() && wanted.isJsonPrimitive()
                && actual.getAsJsonPrimitive().isNumber() && wanted.getAsJsonPrimitive().isNumber()) {
            return actual.getAsDouble() == wanted.getAsDouble();
        }
        return actual.equals(wanted);
    }
}
