// Stand-in for the builder of Firestore's MapValue message.
package documents;

import com.google.protobuf.D_2;

public final class MapValueBuilder extends D_2 {
   MapValueBuilder(MapValueProto proto) {
      super(proto);
   }

   public void putField(ValueProto value, String key) {
      d();
      ((MapValueProto) A).fields.put(key, value);
   }
}
