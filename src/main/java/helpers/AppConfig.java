package helpers;

/** The app's configuration under the name the picture list uses: every member is utils.AppConfig's. */
public class AppConfig extends utils.AppConfig {
}
