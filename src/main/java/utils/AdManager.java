package utils;

/** The ad settings under the name the dashboard uses; see AppConfig. */
public class AdManager extends AppConfig {
}
