// Stand-in for a shrunk runnable (androidx.activity.d_2): kind 21 builds the overlays of the adapter's OverlayBuilder.
package androidx.activity;

import app.callbacks.TaskCallbackAdapter;
import overlay.OverlayBuilder;

public final class d_2 implements Runnable {
   public final int kind;
   public final Object owner;

   public d_2(int kind, Object owner) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public void run() {
      if (kind == 21) {
         ((OverlayBuilder) ((TaskCallbackAdapter) owner).target).buildOverlays();
      }
   }
}
