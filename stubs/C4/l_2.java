// Stand-in for Firestore's executors (shrunk C4.l_2): a, the main thread, calls snapshot listeners.
package C4;

import X2.s_2;

public class l_2 {
    public static final s_2 a = new s_2();
}
