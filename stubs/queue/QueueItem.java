// Stand-in for a media queue item.
package queue;

public final class QueueItem {
   public final String title;

   public QueueItem(String title) {
      this.title = title;
   }
}
