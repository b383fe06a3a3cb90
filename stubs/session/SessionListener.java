// Stand-in for a media session listener.
package session;

public interface SessionListener {
   void onSessionEvent(String event);
}
