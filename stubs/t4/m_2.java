// Stand-in for Firestore's field filter (shrunk t4.m_2): field, operator (v4.m_2), value. Numbers
// are equal by value (3 and 3.0); a document without the field never matches.
package t4;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.Collections;

public class m_2 {

    public final i_2 field;
    public final v4.m_2 operator;
    public final Object value;

    public m_2(i_2 field, v4.m_2 operator, Object value) {
        this.field = field;
        this.operator = operator;
        this.value = value;
    }

    boolean matches(JsonObject document) {
        JsonElement actual = document.get(field.name);
        Collection candidates = operator == v4.m_2.IN ? (Collection) value : Collections.singleton(value);
        for (Object candidate : candidates) {
            JsonElement wanted = new Gson().toJsonTree(candidate);
            if (actual != null && (actual.equals(wanted) || actual.isJsonPrimitive() && wanted.isJsonPrimitive()
                    && actual.getAsJsonPrimitive().isNumber() && wanted.getAsJsonPrimitive().isNumber()
                    && actual.getAsDouble() == wanted.getAsDouble())) {
                return true;
            }
        }
        return false;
    }
}
