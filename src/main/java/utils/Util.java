package utils;

/** The app's shared helpers under another name: every member is utils.AppUtils'. */
public class Util extends utils.AppUtils {
}
