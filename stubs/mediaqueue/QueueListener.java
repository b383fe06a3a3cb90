// Stand-in for the media session's queue callbacks.
package mediaqueue;

import playback.PlaybackEntry;
import queue.QueueItem;
import session.SessionListener;

public interface QueueListener {
   void addSessionListener(SessionListener listener);

   void removeSessionListener(SessionListener listener);

   QueueItem getQueueItem(int index);

   void onStateChanged(int state);

   void onEntryAdded(int index, PlaybackEntry entry);

   void onEntryRemoved(int index, PlaybackEntry entry);
}
