// Stand-in for AndroidX's SplashScreen: installSplashScreen(activity) before super.onCreate; the window's own theme shows the splash here.
package androidx.core.splashscreen;

import android.app.Activity;

public class SplashScreen {
    public static SplashScreen installSplashScreen(Activity activity) {
        return new SplashScreen();
    }
}
