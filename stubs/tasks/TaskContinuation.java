// Stand-in for a task continuation: maps a finished task to the next result.
package tasks;

public interface TaskContinuation {
   Object onAppSetIdComplete(ResultTask task);
}
