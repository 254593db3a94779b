/*
 * Turns touch input into edits of a photo frame view's sourceMatrix. A drag translates it, a pinch
 * scales it about the pinch focus, a two-finger twist rotates it about the fingers' midpoint, and
 * a double tap calls updateSourceMatrix. handleTouch is the entry point: it records the pointer
 * count, calls throttleInvalidate when the last finger lifts, and runs rotation tracking only
 * while gestureState is set. It then feeds the event to the scale detector and the gesture
 * detector, which call back into this object. Every callback that acts casts target to
 * PhotoFrameView.FrameCallback, so target must be one.
 */
package app.gesture3;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.draveto.module.photoframe.PhotoFrameView;

import androidx.core.view.GestureDetectorCompat;

public class GestureHandler implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener,
        ScaleGestureDetector.OnScaleGestureListener, GestureState.RotationListener {

    public interface FrameListener {

    }

    /**
     * Stays null unless a caller assigns it, and while it is null handleTouch skips all rotation
     * tracking.
     */
    public GestureState gestureState = null;
    public GestureDetectorCompat gestureDetectorCompat;
    public ScaleGestureDetector scaleGestureDetector;

    public FrameListener target;
    public Context context;
    /**
     * Written only by handleTouch, so it holds the pointer count of the latest event passed in.
     */
    public int pointerCount = 0;

    public GestureHandler(Context context, FrameListener target) {
        this.context = context;
        this.target = target;

        gestureDetectorCompat = new GestureDetectorCompat(context, this);

        gestureDetectorCompat.setOnDoubleTapListener(this);
        // With long press disabled, a held finger produces no onLongPress call and does not cut
        // short a later scroll.
        gestureDetectorCompat.setIsLongpressEnabled(false);

        scaleGestureDetector = new ScaleGestureDetector(this.context, this);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true makes gestureDetectorCompat.onTouchEvent report ACTION_DOWN as handled,
        // and handleTouch passes that on as its result.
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
    public boolean onDoubleTap(MotionEvent e) {
        // Throws ClassCastException if target is any other FrameListener.
        PhotoFrameView.FrameCallback t = (PhotoFrameView.FrameCallback) target;
        t.view.updateSourceMatrix();
        t.view.invalidate();
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        PhotoFrameView.FrameCallback frameListener = (PhotoFrameView.FrameCallback) target;
        // Scroll distances are the previous position minus the current one, so they are negated.
        // For example, a finger moving 10 px right gives distanceX = -10, which translates the
        // image by +10.
        frameListener.view.sourceMatrix.postTranslate(-distanceX, -distanceY);
        frameListener.view.invalidate();
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        PhotoFrameView.FrameCallback frameListener = (PhotoFrameView.FrameCallback) target;
        // The scale factor is the change since the previous onScale call, so the calls compound. A
        // factor of 1.1 with focus (100, 200) grows the image 10% while keeping that screen point
        // fixed.
        frameListener.view.sourceMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                detector.getFocusX(), detector.getFocusY());
        frameListener.view.invalidate();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on calling onScale for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    public boolean handleTouch(MotionEvent event) {
        pointerCount = event.getPointerCount();

        // Masking strips the pointer index bits, and ACTION_UP only occurs when the last remaining
        // finger lifts.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            ((PhotoFrameView.FrameCallback) target).view.throttleInvalidate();
        }

        GestureState state = gestureState;
        if (state != null) {
            // Two-finger rotation tracking.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    state.primaryPointerId = event.getPointerId(event.getActionIndex());
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    state.primaryPointerId = -1;
                    break;
                }
                case MotionEvent.ACTION_CANCEL: {
                    state.primaryPointerId = -1;
                    state.secondaryPointerId = -1;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // A rotation needs both a baseline and a current pair of pointers, so a move
                    // with fewer than two tracked ids changes nothing.
                    if (state.primaryPointerId == -1 || state.secondaryPointerId == -1) {
                        break;
                    }

                    final float firstX = event.getX(event.findPointerIndex(state.primaryPointerId));
                    final float firstY = event.getY(event.findPointerIndex(state.primaryPointerId));

                    final float secondX = event.getX(event.findPointerIndex(state.secondaryPointerId));
                    final float secondY = event.getY(event.findPointerIndex(state.secondaryPointerId));

                    // This is the angle of the baseline line from first to second pointer, minus
                    // the angle of the current line, in degrees. For example, a horizontal
                    // baseline (0°) with the second finger now straight below the first (90°,
                    // screen y grows downward) gives -90, which postRotate then applies as a 90°
                    // turn.
                    final float difference = (float) Math.toDegrees((float) Math.atan2(state.secondY - state.firstY, state.secondX - state.firstX) - (float) Math.atan2(secondY - firstY, secondX - firstX));

                    // The % operator keeps the sign, so the two checks fold the result into [-180,
                    // 180]. For example, 270 becomes -90 and -200 becomes 160.
                    state.rotation = difference % 360;
                    if (state.rotation < -180.f) {
                        state.rotation += 360.0f;
                    }
                    if (state.rotation > 180.f) {
                        state.rotation -= 360.f;
                    }

                    state.pivotX = (firstX + secondX) / 2.f;
                    state.pivotY = (firstY + secondY) / 2.f;

                    if (state.listener != null) {
                        // The cast requires state.listener to be a GestureHandler whose target is
                        // a FrameCallback.
                        PhotoFrameView.FrameCallback l = (PhotoFrameView.FrameCallback) ((GestureHandler) state.listener).target;
                        // state.rotation is the total angle since the baseline and lastRotation is
                        // the part already applied, so only the increment is rotated. lastRotation
                        // does not move while the increment stays at or under 0.01°, so small
                        // changes add up until they pass it.
                        float angle = state.rotation - l.lastRotation;
                        if (Math.abs(angle) > 0.01) {
                            l.view.sourceMatrix.postRotate(-angle, state.pivotX, state.pivotY);
                            l.lastRotation = state.rotation;
                        }
                        l.view.invalidate();
                    }
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP: {
                    if (event.getPointerId(event.getActionIndex()) == state.primaryPointerId) {
                        // If the primary finger lifts, the pointer at index 1 or 0 (whichever did
                        // not lift) becomes primary. Only those two indices are considered.
                        state.primaryPointerId = event.getPointerId(event.getActionIndex() == 0 ? 1 : 0);
                    }
                    // Clearing the secondary id stops rotation until another finger lands and sets
                    // a new baseline.
                    state.secondaryPointerId = -1;
                    break;
                }
                case MotionEvent.ACTION_POINTER_DOWN: {
                    // Any new finger, including a third, becomes the secondary. Both current
                    // positions are stored as the baseline that later moves measure against.
                    state.secondaryPointerId = event.getPointerId(event.getActionIndex());
                    state.firstX = event.getX(event.findPointerIndex(state.primaryPointerId));
                    state.firstY = event.getY(event.findPointerIndex(state.primaryPointerId));

                    state.secondX = event.getX(event.findPointerIndex(state.secondaryPointerId));
                    state.secondY = event.getY(event.findPointerIndex(state.secondaryPointerId));

                    if (state.listener != null) {
                        PhotoFrameView.FrameCallback l = (PhotoFrameView.FrameCallback) ((GestureHandler) state.listener).target;
                        // The rotation is measured anew from this baseline, so nothing counts as
                        // applied yet.
                        l.lastRotation = 0.0f;
                    }
                    break;
                }
            }
        }

        // The scale detector runs first and always. Writing it inside the || would skip it
        // whenever the gesture detector returned true.
        boolean scaleResult = scaleGestureDetector.onTouchEvent(event);
        return gestureDetectorCompat.onTouchEvent(event) || scaleResult;
    }
}
