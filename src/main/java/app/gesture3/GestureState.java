/*
 * Holds the rotation tracking data that GestureHandler.handleTouch reads and writes: the baseline
 * pointer positions, the two tracked pointer ids (-1 when unset), the latest angle and its pivot.
 */
package app.gesture3;

public class GestureState {
    public interface RotationListener {
    }

    public final RotationListener listener;

    public float firstX;
    public float firstY;

    public float secondX;
    public float secondY;

    public int primaryPointerId;
    public int secondaryPointerId;

    public float rotation;
    public float pivotX = 0, pivotY = 0;

    public GestureState(RotationListener listener) {
        this.listener = listener;
        this.primaryPointerId = -1;
        this.secondaryPointerId = -1;
    }

}
