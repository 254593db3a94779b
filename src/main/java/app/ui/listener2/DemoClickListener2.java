/*
 * Click handler on the demo screen that passes two tasks to DialogTaskHelper.runWithDialog: one
 * loads the last stored account and one zooms.
 */
package app.ui.listener2;

import android.view.View;

import com.lanbenia.obdedex.ui.activity.DemoActivity;

import app.backup.DialogTaskHelper;

public final class DemoClickListener2 implements View.OnClickListener {

    public final DemoActivity activity;

    public DemoClickListener2(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // ReadLastAccountTask goes first and DemoZoomRunnable second, the same work-then-follow-up
        // order ImagePickCallback uses.
        DialogTaskHelper.runWithDialog(activity.self, new ReadLastAccountTask(activity), new DemoZoomRunnable(activity));
    }
}
