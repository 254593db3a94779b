/*
 * State for a two-finger rotation gesture, written and read by TouchHandler.handleTouch: the
 * pointer IDs (-1 for none), both fingers' start positions, and the latest angle and center.
 */
package app.gesture2;

public class TwoFingerTracker {
    public interface RotationListener {
    }

    public float angle;
    public float centerX = 0.0f;
    public float centerY = 0.0f;
    public float firstX;
    public float firstY;

    public int firstPointerId;
    public float secondX;
    public float secondY;

    public int secondPointerId;
    public final RotationListener listener;

    public TwoFingerTracker(RotationListener rotationListener) {
        this.listener = rotationListener;
        this.firstPointerId = -1;
        this.secondPointerId = -1;
    }
}
