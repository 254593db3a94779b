package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.DemoActivity;

public final /* synthetic */ class DemoZoomRunnable implements Runnable {
    public final /* synthetic */ DemoActivity demoActivity;

    public /* synthetic */ DemoZoomRunnable(DemoActivity demoActivity) {
        this.demoActivity = demoActivity;
    }

    @Override
    public final void run() {
        DemoActivity demoActivity = this.demoActivity;
        // The scroll offset is reset to 0 before exportAsync, so every export starts at the top.
        demoActivity.editView.getTargetContext().opacity = 0;
        demoActivity.editorSession.exportAsync(demoActivity.editView.getTargetContext(), new DemoInvalidateCallback(demoActivity));
    }
}
