/*
 * Click handler that removes the current page from the DemoActivity's editor session and then
 * refreshes the editor view. The DemoActivity and a BackgroundGenerator are both supplied at
 * construction.
 */
package app.ui.listener2;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.ui.activity.DemoActivity;

import app.edit.BackgroundGenerator;
import app.render.background.ImageBackground;

public class DemoPageRemoveClickListener implements View.OnClickListener {
    public final DemoActivity activity;
    public final BackgroundGenerator item;

    public DemoPageRemoveClickListener(DemoActivity activity, BackgroundGenerator item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // removePage returns false when no page was removed, and then only the toast asking to
        // keep at least one page is shown.
        if (activity.editorSession.removePage()) {
            activity.editView.adjustDragTop();
            // isEmpty is checked first so that get(0) is never called on an empty layer list.
            if (!activity.editorSession.layers.isEmpty() && activity.editorSession.layers.get(0) instanceof ImageBackground) {
                // 首层是图片背景，则更新背景
                activity.editorSession.setBackgroundGenerator(item);
                // Here the redraw is left to DemoRemovePageCallback, which runs after the export,
                // so the new background is drawn instead of the stale one.
                activity.editorSession.exportAsync(activity.editView.getTargetContext(), new DemoRemovePageCallback(this));
            } else {
                activity.editView.invalidate();
            }
        } else {
            ToastUtils.showShort("最少保留一页");
        }
    }
}
