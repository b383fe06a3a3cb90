// Stand-in for the builder of Firestore's Value message.
package documents;

import com.google.protobuf.D_2;

public final class ValueBuilder extends D_2 {
   ValueBuilder(ValueProto proto) {
      super(proto);
   }

   public void setDoubleValue(double value) {
      d();
      ValueProto.setValue((ValueProto) A, "double", value);
   }

   public void setMapValue(MapValueProto map) {
      d();
      ValueProto.setValue((ValueProto) A, "map", map);
   }

   /**
    * Builds the given builder, so its later changes throw here; protobuf builders stay usable
    * after build().
    */
   public void setMapValueFrom(MapValueBuilder builder) {
      setMapValue((MapValueProto) builder.b());
   }

   public void setArrayValue(ArrayValueBuilder builder) {
      d();
      ValueProto.setValue((ValueProto) A, "array", builder.b());
   }
}
