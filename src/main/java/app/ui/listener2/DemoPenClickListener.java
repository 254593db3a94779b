/*
 * On click, adds a new handwriting layer to the demo editor with a red brush of width 0.01. The
 * layer is stored as the activity's pageHandler, which the clear and style listeners read.
 */
package app.ui.listener2;

import android.graphics.Color;
import android.view.View;

import app.brush.HandwritingBrush;
import com.lanbenia.obdedex.ui.activity.DemoActivity;

public class DemoPenClickListener implements View.OnClickListener {

    public final DemoActivity activity;

    public DemoPenClickListener(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HandwritingBrush brush = new HandwritingBrush();
        brush.width = 0.01f;
        brush.color = Color.RED;
        activity.pageHandler =
                activity.editorSession.addHandwritingLayer(brush);
    }
}
