// Stand-in for the media session compat holder (shrunk name b_2): e() gives the session that the queue calls are delegated to.
package android.support.v4.media;

import mediaqueue.QueueListener;

public final class b_2 {
   private final QueueListener session;

   public b_2(QueueListener session) {
      this.session = session;
   }

   public QueueListener e() {
      return session;
   }
}
