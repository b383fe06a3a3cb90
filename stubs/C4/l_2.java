// Stand-in for Firestore's executors holder (shrunk C4.l_2): a is the executor that snapshot
// listeners are called on, the main thread.
package C4;

import X2.s_2;

public class l_2 {
    public static final s_2 a = new s_2();
}
