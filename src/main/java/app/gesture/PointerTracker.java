/*
 * Shared state for a two-finger gesture, written by GestureHandler: pointer ids (-1 when absent),
 * baseline finger positions captured when the second finger lands, and the latest rotation and
 * focus point.
 */
package app.gesture;

public class PointerTracker {
    public final TrackerListener listener;

    public int primaryPointerId;
    public int secondaryPointerId;

    public float firstX;
    public float firstY;
    public float secondX;
    public float secondY;

    public float focusX = 0.0f;
    public float focusY = 0.0f;
    public float rotation;

    public PointerTracker(TrackerListener listener) {
        this.listener = listener;

        primaryPointerId = -1;
        secondaryPointerId = -1;

    }

    public interface TrackerListener {
    }
}
