// Stand-in for Firestore's snapshot listen options (shrunk o0.v_2): metadata and sync flags, source.
package o0;

public class v_2 {
    public boolean a;
    public boolean b;
    public boolean c;
    public int d;
}
