package helpers;

// utils.AppConfig under the name the picture list uses.
public class AppConfig extends utils.AppConfig {
}
