// Stand-in for a task that builds overlays when run.
package overlay;

public interface OverlayTask extends Runnable {
}
