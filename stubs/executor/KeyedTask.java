// Stand-in for queued work keyed by a document key: hands the key to its callback when it runs.
package executor;

import completion.CompletionCallback;

public final class KeyedTask implements Runnable {
   public final String key;
   public final CompletionCallback callback;
   public final int kind;

   public KeyedTask(String key, CompletionCallback callback, int kind) {
      this.key = key;
      this.callback = callback;
      this.kind = kind;
   }

   @Override
   public void run() {
      callback.onComplete(key);
   }
}
