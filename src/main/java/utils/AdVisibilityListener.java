package utils;

/**
 * Told when a full-screen ad over a screen comes up (true) or goes away (false), so the screen's
 * banner can be shown again.
 */
public interface AdVisibilityListener {
    void onAdVisibilityChanged(boolean visible);
}
