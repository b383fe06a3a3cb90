// Stand-in for Firestore's field path: segments joined with dots; a document path joins them with slashes (ResourcePath).
package model;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class FieldPathSegments extends BasePath {
   public static final FieldPathSegments EMPTY = new FieldPathSegments(Collections.<String>emptyList());

   private final String separator;

   public FieldPathSegments(List<String> segments) {
      this(segments, ".");
   }

   private FieldPathSegments(List<String> segments, String separator) {
      super(segments);
      this.separator = separator;
   }

   public static FieldPathSegments of(String... segments) {
      return new FieldPathSegments(Arrays.asList(segments));
   }

   /** A document path such as users/u1. */
   public static FieldPathSegments resourcePath(String path) {
      return new FieldPathSegments(Arrays.asList(path.split("/")), "/");
   }

   @Override
   protected BasePath create(List<String> segments) {
      return new FieldPathSegments(segments, separator);
   }

   @Override
   public String canonicalString() {
      return String.join(separator, segments);
   }
}
