// Stand-in for a completion callback of queued work: hears the result of the work.
package completion;

public interface CompletionCallback {
   void onComplete(Object result);
}
