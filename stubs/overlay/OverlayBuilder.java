// Stand-in for an overlay builder: puts its drawables on a view's overlay, inside a trace section.
package overlay;

import android.graphics.drawable.Drawable;
import android.os.Trace;
import android.view.View;

import java.util.List;

public final class OverlayBuilder {
   public final View host;
   public final List<Drawable> overlays;

   public OverlayBuilder(View host, List<Drawable> overlays) {
      this.host = host;
      this.overlays = overlays;
   }

   public void runTrace(String section, Runnable work) {
      Trace.beginSection(section);
      try {
         work.run();
      } finally {
         Trace.endSection();
      }
   }

   public void buildOverlays() {
      host.getOverlay().clear();
      for (Drawable drawable : overlays) {
         drawable.setBounds(0, 0, host.getWidth(), host.getHeight());
         host.getOverlay().add(drawable);
      }
   }
}
