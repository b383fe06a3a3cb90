// Stand-in for Firestore's path base: a list of segments.
package model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BasePath {
   public final List<String> segments;

   protected BasePath(List<String> segments) {
      this.segments = Collections.unmodifiableList(segments);
   }

   protected abstract BasePath create(List<String> segments);

   public BasePath append(String segment) {
      List<String> longer = new ArrayList<>(segments);
      longer.add(segment);
      return create(longer);
   }

   public boolean isEmpty() {
      return segments.isEmpty();
   }

   public abstract String canonicalString();

   @Override
   public boolean equals(Object other) {
      return other != null && other.getClass() == getClass() && ((BasePath) other).segments.equals(segments);
   }

   @Override
   public int hashCode() {
      return segments.hashCode();
   }

   @Override
   public String toString() {
      return canonicalString();
   }
}
