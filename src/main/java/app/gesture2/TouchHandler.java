/*
 * Routes touch input on the edit view to the edit tool selected for the current gesture.
 * handleTouch is the entry point: it records the pointer count, tells the selected tool it is
 * deselected when the last finger lifts, feeds the optional secondary detector, tracks two-finger
 * rotation when a TwoFingerTracker is attached, then runs the scale and gesture detectors, which
 * call back into this class. onDown chooses the tool, stored on the shared EditViewCallback, and
 * the scroll, scale, tap, double-tap and rotation paths forward to it. Each of these first checks
 * that the view holds a document and ends by invalidating it.
 */
package app.gesture2;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.core.view.GestureDetectorCompat;

import app.edit.EditTool;
import app.edit.PageDocument;
import app.edit.TargetContext;
import app.module.core.util.ListIterable;

import app.support.common.helper.StringFormatter;

import com.draveto.module.editview.EditView;
import com.draveto.module.editview.EditViewCallback;

public class TouchHandler implements GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener,
        ScaleGestureDetector.OnScaleGestureListener,
        TwoFingerTracker.RotationListener {
    /**
     * Declared without methods; every use in this class casts callback to EditViewCallback, so
     * callers must pass that type or the first handled event throws ClassCastException.
     */
    public interface EditCallback {
    }

    public EditCallback callback;
    public Context context;
    public GestureDetectorCompat gestureDetector;
    public ScaleGestureDetector scaleDetector;

    /**
     * Stays null unless assigned outside the constructor; while it is null, handleTouch skips all
     * rotation tracking.
     */
    public TwoFingerTracker twoFingerTracker = null;

    /**
     * When set, it receives every event before the rotation tracker and this class's own
     * detectors.
     */
    public GestureDetectorCompat secondaryDetector = null;

    /**
     * Pointer count of the latest event seen by handleTouch, overwritten on every call.
     */
    public int pointerCount = 0;

    public TouchHandler(Context context, EditCallback callback) {
        this.context = context;
        this.callback = callback;
        this.gestureDetector = new GestureDetectorCompat(context, this);
        this.gestureDetector.setOnDoubleTapListener(this);
        // With long press disabled this detector never calls onLongPress, and a finger held still
        // can still turn into a scroll.
        this.gestureDetector.setIsLongpressEnabled(false);
        this.scaleDetector = new ScaleGestureDetector(this.context, this);
    }

    /**
     * Returns true when either the scale or the gesture detector consumed the event. The steps run
     * in a fixed order for each event (deselect on the final lift, secondary detector, rotation
     * tracking, scale detector, gesture detector), so a tool sees onDeselect for an ACTION_UP
     * before any tap callback the detector raises for that same event.
     */
    public boolean handleTouch(MotionEvent motionEvent) {
        this.pointerCount = motionEvent.getPointerCount();
        // ACTION_UP is the last finger leaving the screen; lifts of extra fingers arrive as
        // ACTION_POINTER_UP and do not deselect.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
            if (EditView.hasEditInfo(((EditViewCallback)callback).editView)) {
                if (((EditViewCallback)callback).selectedTool != null) {
                    ((EditViewCallback)callback).selectedTool.onDeselect(((EditViewCallback)callback).editView.editInfo, ((EditViewCallback)callback).editView.targetContext);
                }
                ((EditViewCallback)callback).editView.scheduleRefresh();
                ((EditViewCallback)callback).editView.invalidate();
            }
        }
        if (this.secondaryDetector != null) {
            this.secondaryDetector.onTouchEvent(motionEvent);
        }
        if (this.twoFingerTracker != null) {
            // track the two-finger rotation gesture and forward it to the selected tool
            TwoFingerTracker tracker = this.twoFingerTracker;
            // DOWN sets the first tracked pointer ID, POINTER_DOWN sets the second, POINTER_UP
            // drops the second, UP clears the first and CANCEL clears both.
            switch (motionEvent.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    tracker.firstPointerId = motionEvent.getPointerId(motionEvent.getActionIndex());
                    break;
                case MotionEvent.ACTION_UP:
                    tracker.firstPointerId = -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Rotation is computed only while both IDs are set, that is from a second
                    // finger landing until one of the two lifts.
                    if (tracker.firstPointerId != -1 && tracker.secondPointerId != -1) {
                        float x = motionEvent.getX(motionEvent.findPointerIndex(tracker.firstPointerId));
                        float y = motionEvent.getY(motionEvent.findPointerIndex(tracker.firstPointerId));
                        float x1 = motionEvent.getX(motionEvent.findPointerIndex(tracker.secondPointerId));
                        float y1 = motionEvent.getY(motionEvent.findPointerIndex(tracker.secondPointerId));
                        // The angle is the start direction of the line from the first finger to
                        // the second minus its current direction, in degrees. The start positions
                        // are captured only at ACTION_POINTER_DOWN, so this is the total rotation
                        // since the second finger landed, not a per-event step. Example: a start
                        // line along +x (atan2 0) and a current line along +y (atan2 pi/2) give
                        // -90.
                        float degrees = (float) Math.toDegrees((float) Math.atan2(tracker.secondY - tracker.firstY, tracker.secondX - tracker.firstX)
                                - (float) Math.atan2(y1 - y, x1 - x));
                        // Java's % keeps the dividend's sign, leaving a value in (-360, 360), and
                        // the two checks below fold it into [-180, 180]. Example: 270 stays 270
                        // after %, then becomes -90.
                        degrees %= 360.0f;
                        if (degrees < -180.0f) {
                            degrees += 360.0f;
                        }
                        if (degrees > 180.0f) {
                            degrees -= 360.0f;
                        }
                        tracker.angle = degrees;
                        tracker.centerX = StringFormatter.midpoint(x, x1, 2.0f, x1);
                        tracker.centerY = StringFormatter.midpoint(y, y1, 2.0f, y1);
                        // The listener is cast to TouchHandler and its callback is used, which
                        // need not be this handler's callback; a listener of any other type throws
                        // ClassCastException.
                        if (tracker.listener != null) {
                            EditViewCallback rotationCallback = (EditViewCallback) ((TouchHandler) tracker.listener).callback;
                            if (EditView.hasEditInfo(rotationCallback.editView)) {
                                if (rotationCallback.selectedTool != null) {
                                    rotationCallback.selectedTool.onRotate(tracker.centerX, tracker.centerY, tracker.angle, rotationCallback.editView.editInfo, rotationCallback.editView.targetContext);
                                }
                                rotationCallback.editView.invalidate();
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    tracker.firstPointerId = -1;
                    tracker.secondPointerId = -1;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Captures both fingers' positions at the moment the second finger lands, and
                    // every later MOVE measures its angle against them. This needs firstPointerId
                    // to have been set by ACTION_DOWN.
                    tracker.secondPointerId = motionEvent.getPointerId(motionEvent.getActionIndex());
                    tracker.firstX = motionEvent.getX(motionEvent.findPointerIndex(tracker.firstPointerId));
                    tracker.firstY = motionEvent.getY(motionEvent.findPointerIndex(tracker.firstPointerId));
                    tracker.secondX = motionEvent.getX(motionEvent.findPointerIndex(tracker.secondPointerId));
                    tracker.secondY = motionEvent.getY(motionEvent.findPointerIndex(tracker.secondPointerId));
                    if (tracker.listener != null) {
                        EditViewCallback rotationCallback = (EditViewCallback) ((TouchHandler) tracker.listener).callback;
                        if (EditView.hasEditInfo(rotationCallback.editView)) {
                            if (rotationCallback.selectedTool != null) {
                                // The selected tool is told the two-finger gesture has begun
                                // before any onRotate for it.
                                rotationCallback.selectedTool.onGestureBegin(rotationCallback.editView.editInfo, rotationCallback.editView.targetContext);
                            }
                            rotationCallback.editView.invalidate();
                        }
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // If the lifted finger was the tracked first one, the other finger of the pair
                    // becomes first: a lift at index 0 picks the pointer at index 1, and any other
                    // index picks index 0. Example: with fingers at indices 0 and 1, index 0
                    // lifts, so the finger at index 1 is now first.
                    if (motionEvent.getPointerId(motionEvent.getActionIndex()) == tracker.firstPointerId) {
                        tracker.firstPointerId = motionEvent.getPointerId(motionEvent.getActionIndex() == 0 ? 1 : 0);
                    }
                    // Rotation stops until another finger lands and POINTER_DOWN records fresh
                    // start positions; the selected tool then gets onGestureEnd.
                    tracker.secondPointerId = -1;
                    if (tracker.listener != null) {
                        EditViewCallback rotationCallback = (EditViewCallback) ((TouchHandler) tracker.listener).callback;
                        if (EditView.hasEditInfo(rotationCallback.editView)) {
                            if (rotationCallback.selectedTool != null) {
                                rotationCallback.selectedTool.onGestureEnd(rotationCallback.editView.editInfo, rotationCallback.editView.targetContext);
                            }
                            rotationCallback.editView.invalidate();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Both detectors see every event; the results are stored first so the || below cannot skip
        // the gesture detector when the scale detector returns true.
        boolean scaleResult = this.scaleDetector.onTouchEvent(motionEvent);
        boolean detectorResult = this.gestureDetector.onTouchEvent(motionEvent);
        return detectorResult || scaleResult;
    }

    /**
     * Runs on each new gesture's first finger, so the selection is recomputed at every gesture
     * start, and later scroll, scale, tap and rotation callbacks go to the tool chosen here.
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // The active layer gets the first chance through onTouchUp. If it declines, layers are
        // tried from the last (topmost) to the first, and the first that accepts onTouchDown becomes
        // the selected tool.
        // If none accepts, the selection is null.
        if (EditView.hasEditInfo(((EditViewCallback)callback).editView)) {
            // Find editTool to handle touch event
            PageDocument document = ((EditViewCallback)callback).editView.editInfo;
            final TargetContext targetContext = ((EditViewCallback)callback).editView.targetContext;
            EditTool tool = null;
            // check if there is an active tool
            tool = document.findActiveLayer();
            // tool is cleared before the scan so that an active layer that declined is not kept as
            // the selection when no layer accepts.
            if (tool == null || !tool.onTouchUp(motionEvent.getX(), motionEvent.getY(), document, targetContext)) {
                // check if any tool will response touch down event
                tool = null;
                for (Object eachLayer : new ListIterable<>(document.layers)) {
                    EditTool eachTool = (EditTool) eachLayer;
                    if (eachTool.onTouchDown(motionEvent.getX(), motionEvent.getY(), document, targetContext)) {
                        tool = eachTool;
                        break;
                    }
                }
            }

            ((EditViewCallback)callback).selectedTool = tool;

            ((EditViewCallback)callback).editView.invalidate();
        }

        // Returning true makes handleTouch report the down event as consumed.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    /**
     * Offers the drag to the selected tool with the detector's distances negated, that is, as the
     * current position minus the previous one. If there is no tool or it returns false, the value
     * in targetContext.opacity is used as a vertical scroll offset instead. Returns false in every
     * case, so handleTouch's result for scroll events then rests on the scale detector.
     */
    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        if (EditView.hasEditInfo(((EditViewCallback)callback).editView)) {
            if (((EditViewCallback)callback).selectedTool == null || !((EditViewCallback)callback).selectedTool.onScroll(motionEvent, motionEvent2, -distanceX, -distanceY, ((EditViewCallback)callback).editView.editInfo, ((EditViewCallback)callback).editView.targetContext)) {
                // scroll the canvas but not the selected layer
                float tempScroll = ((EditViewCallback)callback).editView.targetContext.opacity - distanceY;
                // The offset is clamped to [maxDragTop, 0]. Example: offset -100, distanceY 30
                // (finger moved up) and maxDragTop -120 give -130, which is raised to -120. The 0
                // check runs last, so a positive maxDragTop would yield 0.
                float maxDragTop = EditView.maxDragTopOf(((EditViewCallback) callback).editView);
                if (tempScroll < maxDragTop) {
                    tempScroll = maxDragTop;
                }
                if (tempScroll > 0.0f) {
                    tempScroll = 0.0f;
                }

                ((EditViewCallback)callback).editView.targetContext.opacity = tempScroll;
            }
            ((EditViewCallback)callback).editView.invalidate();
        }

        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (EditView.hasEditInfo(((EditViewCallback)callback).editView)) ;
        return true;
    }

    /**
     * GestureDetector confirms a single tap only after the double-tap timeout, so this runs after
     * handleTouch has already sent onDeselect for the lift. The tool picked by onDown then gets
     * onSelect; if there is none, the document's selection is cleared by passing null.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        if (EditView.hasEditInfo(((EditViewCallback)callback).editView)) {
            if (((EditViewCallback)callback).selectedTool != null) {
                ((EditViewCallback)callback).selectedTool.onSelect(((EditViewCallback)callback).editView.editInfo, ((EditViewCallback)callback).editView.targetContext);
            } else {
                ((EditViewCallback) callback).editView.editInfo.updateSelection(null);
            }
            ((EditViewCallback)callback).editView.invalidate();
        }
        return true;
    }

    /**
     * The selected tool gets onLayout; with no tool, only the view is redrawn.
     */
    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        if (EditView.hasEditInfo(((EditViewCallback)callback).editView)) {
            if (((EditViewCallback)callback).selectedTool != null) {
                ((EditViewCallback)callback).selectedTool.onLayout(((EditViewCallback)callback).editView.editInfo, ((EditViewCallback)callback).editView.targetContext);
            }

            ((EditViewCallback)callback).editView.invalidate();
        }
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return true;
    }

    /**
     * Returning true lets the scale detector go on to deliver onScale for this gesture.
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        return true;
    }

    /**
     * getScaleFactor is the span ratio since the previous handled scale event, so the tool
     * receives a per-event factor around the focus point, for example 1.05 for a 5% spread;
     * returning true makes the next factor relative to this event.
     */
    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        if (EditView.hasEditInfo(((EditViewCallback)callback).editView)) {
            if (((EditViewCallback)callback).selectedTool != null) {
                ((EditViewCallback)callback).selectedTool.onScale(scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY(), scaleGestureDetector.getScaleFactor(), ((EditViewCallback)callback).editView.editInfo, ((EditViewCallback)callback).editView.targetContext);
            }
            ((EditViewCallback)callback).editView.invalidate();
        }

        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
    }
}
