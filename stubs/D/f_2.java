// Stand-in for AndroidX's ContextCompat under its shrunk name D.f_2: a(context, permission) checks a permission (0: granted).
package D;

import android.content.Context;

public class f_2 {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
