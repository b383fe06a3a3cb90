// Stand-in for the Realtime Database reference (shrunk X3.d_2); n(path) is the reference below it.
package X3;

public class d_2 extends k_2 {

    d_2(c4.n_2 repo, String path) {
        super(repo, path, null, 0, false);
    }

    public d_2 n(String child) {
        return new d_2(B, path.isEmpty() ? child : path + "/" + child);
    }
}
