/*
 * Adds a page to the demo editor session on click. When the first layer is an ImageBackground, the
 * given generator is set and the session is exported asynchronously, with DemoInvalidateCallback2
 * redrawing afterwards. Otherwise the view is redrawn at once.
 */
package app.ui.listener2;

import android.view.View;

import app.edit.BackgroundGenerator;
import app.edit.PageDocument;
import app.render.background.ImageBackground;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.ui.activity.DemoActivity;

public final class DemoSaveClickListener implements View.OnClickListener {
    public final DemoActivity activity;
    public final BackgroundGenerator layer;

    public DemoSaveClickListener(DemoActivity activity, BackgroundGenerator backgroundGenerator) {
        this.activity = activity;
        this.layer = backgroundGenerator;
    }

    @Override
    public final void onClick(View view) {
        DemoActivity activity = this.activity;
        BackgroundGenerator layer = this.layer;
        PageDocument pageDocument = activity.editorSession;

        // Above 20 pages the click only shows a toast and leaves the session unchanged.
        if (pageDocument.pageCount > 20) {
            ToastUtils.showShort("最多加20页");
        } else {
            pageDocument.addPage();
            // The isEmpty check keeps get(0) from throwing on an empty layer list.
            if (!activity.editorSession.layers.isEmpty() && activity.editorSession.layers.get(0) instanceof ImageBackground) {
                activity.editorSession.setBackgroundGenerator(layer);
                activity.editorSession.exportAsync(activity.editView.getTargetContext(), new DemoInvalidateCallback2(activity));
            } else {
                activity.editView.invalidate();
            }
        }
    }
}
