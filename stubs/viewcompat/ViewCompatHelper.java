// Stand-in for AndroidX's ViewCompat: its per-view property table.
package viewcompat;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewCompatHelper {
   public static final WeakHashMap<View, Object> viewProperties = new WeakHashMap<>();
}
