// Stand-in for Firestore's user-data parse context (shrunk name t_2): A the field path (null inside arrays), B whether it is an array element, C the accumulator (utils.AppPrefs).
package com.bumptech.glide.manager;

import model.FieldPathSegments;
import utils.AppPrefs;
import v4.DataSourceKind;

public final class t_2 {
   public final Object A;
   public final boolean B;
   public final Object C;

   public t_2(AppPrefs accumulator, FieldPathSegments path) {
      this(accumulator, path, false, 9);
   }

   public t_2(AppPrefs accumulator, FieldPathSegments path, boolean inArray, int kind) {
      this.C = accumulator;
      this.A = path;
      this.B = inArray;
   }

   /** True when the data is written (set, merge or update), false for query arguments. */
   public boolean q0() {
      DataSourceKind source = (DataSourceKind) ((AppPrefs) C).source;
      return source == DataSourceKind.Set || source == DataSourceKind.MergeSet || source == DataSourceKind.Update;
   }

   /** The error for invalid data at this context's path. */
   public IllegalArgumentException n0(String message) {
      FieldPathSegments path = (FieldPathSegments) A;
      String where = path == null || path.isEmpty() ? "" : " (found in field " + path.canonicalString() + ")";
      return new IllegalArgumentException("Invalid data. " + message + where);
   }
}
