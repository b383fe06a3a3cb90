// Stand-in for the Play services OnFailureListener: given a failed task's exception.
package tasks;

public interface FailureListener {
    void onFailure(Exception e);
}
