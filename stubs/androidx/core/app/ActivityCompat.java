// Stand-in for AndroidX's ActivityCompat: requestPermissions asks the system for the permissions not yet granted; when none is left to ask, the result comes back at once, as the system's permission screen returns it.
package androidx.core.app;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        int[] results = new int[permissions.length];
        boolean allGranted = true;
        for (int i = 0; i < permissions.length; i++) {
            results[i] = activity.checkSelfPermission(permissions[i]);
            allGranted &= results[i] == PackageManager.PERMISSION_GRANTED;
        }
        if (allGranted) {
            new Handler(Looper.getMainLooper()).post(
                    () -> activity.onRequestPermissionsResult(requestCode, permissions, results));
        } else {
            activity.requestPermissions(permissions, requestCode);
        }
    }
}
