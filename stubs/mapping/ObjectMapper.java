// Stand-in for Firestore's custom-class mapper: turns input into plain maps, lists and scalars.
package mapping;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ObjectMapper {

   /** Maps and collections are copied with their values converted; anything else is kept as it is. */
   public static Object convertPlain(Object input, ErrorPath path) {
      if (input instanceof Map) {
         Map<Object, Object> plain = new LinkedHashMap<>();
         for (Map.Entry<?, ?> entry : ((Map<?, ?>) input).entrySet()) {
            plain.put(entry.getKey(), convertPlain(entry.getValue(), path.child(String.valueOf(entry.getKey()))));
         }
         return plain;
      }
      if (input instanceof Collection) {
         List<Object> plain = new ArrayList<>();
         int index = 0;
         for (Object element : (Collection<?>) input) {
            plain.add(convertPlain(element, path.child("[" + index++ + "]")));
         }
         return plain;
      }
      return input;
   }
}
