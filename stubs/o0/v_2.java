// Stand-in for Firestore's snapshot listen options (shrunk o0.v_2): a, b, c the metadata and
// sync flags, d the source. Reads from the data file have no metadata changes to include.
package o0;

public class v_2 {
    public boolean a;
    public boolean b;
    public boolean c;
    public int d;
}
