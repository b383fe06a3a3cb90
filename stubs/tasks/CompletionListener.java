// Stand-in for the Play services OnCompleteListener: told of a task's outcome.
package tasks;

public interface CompletionListener {
    void onComplete(ResultTask task);
}
