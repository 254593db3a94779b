/*
 * Applies one chosen background generator to the demo editor session and starts an export. When
 * the export reports back, ViewRefreshListener redraws the edit view.
 */
package app.ui.listener2;

import android.view.View;

import com.lanbenia.obdedex.ui.activity.DemoActivity;

import app.edit.BackgroundGenerator;

public class DemoItemClickListener implements View.OnClickListener {

    public final DemoActivity activity;
    public final BackgroundGenerator item;

    public DemoItemClickListener(DemoActivity activity, BackgroundGenerator item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        activity.editorSession.setBackgroundGenerator(item);
        // The callback reaches the view through this listener's activity field, so the redraw
        // happens whatever the success flag is.
        activity.editorSession.exportAsync(activity.editView.getTargetContext(), new ViewRefreshListener(this));
    }
}
