// Stand-in for a media playback entry.
package playback;

public final class PlaybackEntry {
   public final String mediaId;

   public PlaybackEntry(String mediaId) {
      this.mediaId = mediaId;
   }
}
