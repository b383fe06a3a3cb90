// Stand-in for the Realtime Database reference (shrunk X3.d_2): the query of all of a node,
// with n(path) the reference below it.
package X3;

public class d_2 extends k_2 {

    d_2(c4.n_2 repo, String path) {
        super(repo, path, false, null, 0, false);
    }

    public d_2 n(String child) {
        StringBuilder joined = new StringBuilder(path);
        for (String part : child.split("/")) {
            if (!part.isEmpty()) {
                joined.append(joined.length() == 0 ? "" : "/").append(part);
            }
        }
        return new d_2(B, joined.toString());
    }

    public String getKey() {
        int slash = path.lastIndexOf('/');
        return path.isEmpty() ? null : path.substring(slash + 1);
    }
}
