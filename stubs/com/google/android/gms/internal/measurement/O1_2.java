// Stand-in for the measurement config cache (shrunk name O1_2): reads key/value rows from a content provider.
package com.google.android.gms.internal.measurement;

import android.content.ContentResolver;
import android.net.Uri;

public final class O1_2 {
   public static final String[] H = {"key", "value"};

   public final ContentResolver z;
   public final Uri A;

   public O1_2(ContentResolver resolver, Uri uri) {
      this.z = resolver;
      this.A = uri;
   }
}
