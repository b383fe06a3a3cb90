// Stand-in for the Play services task (shrunk u_2): r adds a success listener, e a failure listener.
package X2;

import tasks.FailureListener;
import tasks.ResultTask;
import tasks.SuccessListener;

public class u_2 extends ResultTask {

    public u_2 r(SuccessListener listener) {
        whenComplete(() -> {
            if (isSuccessful()) {
                listener.onSuccess(result);
            }
        });
        return this;
    }

    public u_2 e(FailureListener listener) {
        whenComplete(() -> {
            if (exception != null) {
                listener.onFailure(exception);
            }
        });
        return this;
    }
}
