// Stand-in for AndroidX's ContextCompat.checkSelfPermission: the permission state of this process.
package compat;

import android.content.Context;
import android.os.Process;

/** Permission checks for the screens. */
public class PermissionHelper {

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this process. */
    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
