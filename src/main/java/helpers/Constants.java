package helpers;

import java.util.ArrayList;
import java.util.List;

public class Constants {
    // Set names whose session copy (MainActivity.picturesSessionJson) the Random list may reuse.
    public static final List<String> sessionSetNames = new ArrayList<>();
}
