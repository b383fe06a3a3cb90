// Stand-in for the Play services task implementation (shrunk u_2): a ResultTask with the
// success (r) and failure (e) listener calls the code makes.
package X2;

import tasks.FailureListener;
import tasks.ResultTask;
import tasks.SuccessListener;

public class u_2 extends ResultTask {

    public u_2 r(SuccessListener listener) {
        addSuccessListener(listener);
        return this;
    }

    public u_2 e(FailureListener listener) {
        addFailureListener(listener);
        return this;
    }
}
