/*
 * Handles the redo button for DemoActivity.
 */
package app.ui.listener2;

import android.view.View;

import com.lanbenia.obdedex.ui.activity.DemoActivity;

public class DemoClickListener implements View.OnClickListener {
    public final DemoActivity demoActivity;

    public DemoClickListener(DemoActivity demoActivity) {
        this.demoActivity = demoActivity;
    }

    @Override
    public void onClick(View v) {
        // If pageHandler does not exist yet, the tap is ignored. After redo the edit view is
        // invalidated so it redraws the changed page.
        if (demoActivity.pageHandler != null) {
            demoActivity.pageHandler.redo();
            demoActivity.editView.invalidate();
        }
    }
}
