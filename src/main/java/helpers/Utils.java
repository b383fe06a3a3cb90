package helpers;

/** The app's shared helpers under another name: every member is utils.AppUtils'. */
public class Utils extends utils.AppUtils {
}
