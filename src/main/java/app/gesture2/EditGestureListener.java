/*
 * Gesture listener bound to a TouchHandler that reports every down, tap, scroll and fling as
 * handled without acting on it; only a long press reaches the edit view, redrawing it when it
 * holds a document.
 */
package app.gesture2;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.edit.PageDocument;

import com.draveto.module.editview.EditView;
import com.draveto.module.editview.EditViewCallback;

public class EditGestureListener implements GestureDetector.OnGestureListener {
    public final TouchHandler handler;

    public EditGestureListener(TouchHandler touchHandler) {
        this.handler = touchHandler;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // Returning true reports the down as consumed to whatever feeds this listener's detector.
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
        // Reaches shared state through the handler's callback, which must be an EditViewCallback
        // or the cast throws ClassCastException.
        EditViewCallback callback = (EditViewCallback) handler.callback;
        if (EditView.hasEditInfo(callback.editView)) {
            if (callback.selectedTool != null) {
                PageDocument document = callback.editView.editInfo;
            }
            callback.editView.invalidate();
        }
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        return true;
    }
}
