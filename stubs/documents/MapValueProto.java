// Stand-in for Firestore's MapValue message: field name to value, in insertion order.
package documents;

import com.google.protobuf.F_2;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MapValueProto extends F_2 {
   private static final MapValueProto DEFAULT = new MapValueProto(Collections.<String, ValueProto>emptyMap());

   public final Map<String, ValueProto> fields;

   MapValueProto(Map<String, ValueProto> fields) {
      this.fields = fields;
   }

   public static MapValueProto getDefaultInstance() {
      return DEFAULT;
   }

   public static MapValueBuilder newBuilder() {
      return new MapValueBuilder(new MapValueProto(new LinkedHashMap<String, ValueProto>()));
   }
}
