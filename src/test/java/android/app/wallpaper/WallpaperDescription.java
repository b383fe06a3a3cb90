// Lets the host's wallpaper shadow load on SDK 35: Robolectric 4.18.1's ShadowWallpaperManager names this class, which SDK 35's android-all lacks.
package android.app.wallpaper;

public class WallpaperDescription {
}
