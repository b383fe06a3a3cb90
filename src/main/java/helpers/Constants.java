package helpers;

import java.util.ArrayList;
import java.util.List;

/** Constants of the picture list screen. */
public class Constants {
    /** Set names whose session copy (MainActivity.picturesSessionJson) the Random list may reuse. */
    public static final List<String> sessionSetNames = new ArrayList<>();
}
