/*
 * Abstract base for an editing tool, kept in PageDocument.layers: tools load from JSON, hand Tasks
 * to LoadLayersTask, receive selection, touch, gesture and layout events, and draw themselves plus
 * an optional overlay. Only loadFromJson and draw must be implemented; every other hook has an
 * empty default.
 */
package app.edit;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.render.image.RenderOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import app.sticker.source.UriDescriber;

public abstract class EditTool {
    public boolean enabled = false;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // Load
    public abstract void loadFromJson(JSONObject jsonObject, UriDescriber describer) throws Exception;

    /**
     * The default is a fresh empty list, so LoadLayersTask can append it without a null check.
     */
    public List<Task> getTasks() {return new ArrayList<>();}

    // Event Procedure
    public void onSelect(PageDocument doc, TargetContext ctx) {}
    public void onDeselect(PageDocument doc, TargetContext ctx) {}

    /**
     * Touch and scroll hooks return false by default, meaning the tool did not consume the event.
     */
    public boolean onTouchDown(float x, float y, PageDocument doc, TargetContext ctx) { return false; }
    public boolean onTouchUp(float x, float y, PageDocument doc, TargetContext ctx) {return false; }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dX, float dY,
                            PageDocument doc, TargetContext ctx) { return false; }

    public void onRotate(float rotation, float focusX, float focusY, PageDocument doc, TargetContext ctx) {}
    public void onGestureBegin(PageDocument doc, TargetContext ctx) {}
    public void onGestureEnd(PageDocument doc, TargetContext ctx) {}
    public void onScale(float scale, float focusX, float focusY, PageDocument doc, TargetContext ctx) {}

    // Layout
    public void onLayout(PageDocument doc, TargetContext ctx) {}

    // Draw
    public abstract void draw(Canvas canvas, PageDocument doc, TargetContext ctx,
                       RenderOptions options);
    public void drawOverlay(Canvas canvas, PageDocument doc, TargetContext ctx,
                     RenderOptions options) {}
}
