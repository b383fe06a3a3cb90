// Stand-in for queued work for one index: hands the index to its callback when it runs.
package executor;

import completion.CompletionCallback;

public final class IndexedTask implements Runnable {
   public final int index;
   public final CompletionCallback callback;
   public final int kind;

   public IndexedTask(int index, CompletionCallback callback, int kind) {
      this.index = index;
      this.callback = callback;
      this.kind = kind;
   }

   @Override
   public void run() {
      callback.onComplete(index);
   }
}
