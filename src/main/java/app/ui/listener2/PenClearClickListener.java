/*
 * On click, calls undo on the current handwriting layer and redraws the edit view. Nothing happens
 * until a pen click has created a layer.
 */
package app.ui.listener2;

import android.view.View;

import app.brush.HandwritingLayer;
import com.lanbenia.obdedex.ui.activity.DemoActivity;

public class PenClearClickListener implements View.OnClickListener {

    public final DemoActivity activity;

    public PenClearClickListener(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HandwritingLayer layer = activity.pageHandler;
        if (layer != null) {
            layer.undo();
            activity.editView.invalidate();
        }
    }
}
