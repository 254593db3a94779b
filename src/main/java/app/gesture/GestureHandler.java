/*
 * Turns raw MotionEvents into gesture callbacks: handleTouch runs its own two-finger tracking,
 * then feeds the event to a ScaleGestureDetector and a GestureDetector, whose listener methods
 * below forward to a GestureCallbacks. Two-finger rotation and focus live in a PointerTracker that
 * exists only after resetTracker; it stores finger positions when the second finger lands, and
 * each move reports rotation relative to them. pointerCount is refreshed on every handleTouch call
 * so later scroll callbacks can pass it on.
 */
package app.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.core.view.GestureDetectorCompat;

import app.support.common.helper.StringFormatter;

public class GestureHandler implements GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener,
        ScaleGestureDetector.OnScaleGestureListener,
        PointerTracker.TrackerListener {
    public Context context = null;
    public GestureCallbacks listener = null;
    public PointerTracker tracker = null;

    public GestureDetectorCompat gestureDetector = null;
    public ScaleGestureDetector scaleDetector = null;

    public GestureHandler(Context context, GestureCallbacks listener) {
        this.context = context;
        this.listener = listener;
        gestureDetector = new GestureDetectorCompat(context, this);
        gestureDetector.setOnDoubleTapListener(this);
        // Long press is disabled, so the detector never calls onLongPress.
        gestureDetector.setIsLongpressEnabled(false);
        scaleDetector = new ScaleGestureDetector(this.context, this);
    }

    /**
     * Replaces any tracker with a fresh one whose pointer ids are both -1; until this is called
     * tracker is null and two-finger tracking is skipped.
     */
    public void resetTracker() {
        tracker = new PointerTracker(this);
    }

    public int pointerCount = 0;

    public boolean handleTouch(MotionEvent event) {
        pointerCount = event.getPointerCount();
        // onUp is sent before tracking and detection, so the listener sees the release before any
        // tap or fling callback from the same event.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            listener.onUp(event);
        }

        if (tracker != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    tracker.primaryPointerId = event.getPointerId(event.getActionIndex());
                    break;

                case MotionEvent.ACTION_UP:
                    tracker.primaryPointerId = -1;
                    break;

                case MotionEvent.ACTION_CANCEL:
                    tracker.primaryPointerId = -1;
                    tracker.secondaryPointerId = -1;
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    // Baseline positions of both fingers are captured here and not updated on
                    // later moves, so reported rotation is measured from this moment.
                    tracker.secondaryPointerId = event.getPointerId(event.getActionIndex());
                    tracker.firstX = event.getX(event.findPointerIndex(tracker.primaryPointerId));
                    tracker.firstY = event.getY(event.findPointerIndex(tracker.primaryPointerId));
                    tracker.secondX = event.getX(event.findPointerIndex(tracker.secondaryPointerId));
                    tracker.secondY = event.getY(event.findPointerIndex(tracker.secondaryPointerId));

                    // The tracker was created with this handler as its listener, so the cast
                    // reaches this handler's own callbacks.
                    if (tracker.listener != null) ((GestureHandler) tracker.listener).listener.onPointerDown(tracker);
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    if (event.getPointerId(event.getActionIndex()) == tracker.primaryPointerId) {
                        // When the primary finger lifts, the finger at the other of the first two
                        // indices becomes primary: index 0 lifting promotes the pointer at index
                        // 1, any other index promotes the pointer at index 0.
                        tracker.primaryPointerId = event.getPointerId(event.getActionIndex() == 0 ? 1 : 0);
                    }
                    tracker.secondaryPointerId = -1;
                    if (tracker.listener != null) ((GestureHandler) tracker.listener).listener.onPointerUp(tracker);
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Rotation needs two fingers; a single-finger move leaves the tracker
                    // untouched.
                    if (tracker.primaryPointerId == -1 || tracker.secondaryPointerId == -1) break;

                    float nfX, nfY, nsX, nsY;
                    nfX = event.getX(event.findPointerIndex(tracker.primaryPointerId));
                    nfY = event.getY(event.findPointerIndex(tracker.primaryPointerId));
                    nsX = event.getX(event.findPointerIndex(tracker.secondaryPointerId));
                    nsY = event.getY(event.findPointerIndex(tracker.secondaryPointerId));

                    // 计算Rotation
                    float rotation = (float) Math.toDegrees(
                            (float) Math.atan2(tracker.secondY - tracker.firstY, tracker.secondX - tracker.firstX) -
                                    (float) Math.atan2(nsY - nfY, nsX - nfX));
                    // Java's % keeps the sign, so the result is folded into [-180, 180]: -270
                    // becomes 90 and 270 becomes -90.
                    rotation = rotation % 360;
                    if (rotation < -180.0f) {
                        rotation += 360.0f;
                    }
                    if (rotation > 180.0f) {
                        rotation -= 360.0f;
                    }
                    tracker.rotation = rotation;

                    // 计算FocusPoint
                    tracker.focusX = StringFormatter.midpoint(nfX, nsX, 2.0F, nsX);
                    tracker.focusY = StringFormatter.midpoint(nfY, nsY, 2.0F, nsY);

                    if (tracker.listener != null) ((GestureHandler) tracker.listener).listener.onTransform(tracker);
                    break;
            }
        }
        // Both detector calls run before the OR so neither is skipped, and the event counts as
        // handled if either consumed it.
        boolean detect = scaleDetector.onTouchEvent(event);
        boolean detect2 = gestureDetector.onTouchEvent(event);
        return detect2 || detect;
    }

    // Following 6 methods are OnGestureListeners
    @Override
    public boolean onDown(MotionEvent e) {
        listener.onDown(e);
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dX, float dY) {
        return listener.onScroll2(e1, e2, dX, dY, pointerCount);
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float dX, float dY) {
        return listener.onFling(e1, e2, dX, dY);
    }

    // Following 3 methods are OnDoubleTapListener
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Confirmed single taps arrive only after the double-tap timeout passes without a second
        // tap, so a double tap does not also report a single tap first.
        return listener.onSingleTap(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return listener.onDoubleTap(e);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return true;
    }

    // Following 3 methods are OnScaleGestureListeners
    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        return listener.onScale(scaleGestureDetector);
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // Returning true lets the scale detector continue the gesture and deliver onScale calls.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
    }

    /**
     * Receiver of every gesture this handler recognises, called from handleTouch and the detector
     * callbacks.
     */
    public interface GestureCallbacks {
        void onPointerDown(PointerTracker tracker);

        boolean onSingleTap(MotionEvent e1);

        void onTransform(PointerTracker tracker);

        void onPointerUp(PointerTracker tracker);

        boolean onScroll2(MotionEvent e1, MotionEvent e2, float dX, float dY, int pointerCount);

        void onUp(MotionEvent e);

        boolean onDoubleTap(MotionEvent e2);

        void onDown(MotionEvent e);

        boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY);

        boolean onScale(ScaleGestureDetector scaleGestureDetector);
    }
}
