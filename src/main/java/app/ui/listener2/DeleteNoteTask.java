/*
 * Runs after a note is deleted from the preview screen: it records an analytics event, posts
 * UpdateAccountsEvent(true) on the default EventBus so subscribers can refresh, and shows a short
 * toast, then closes the confirm dialog and the activity.
 */
package app.ui.listener2;

import android.app.Dialog;

import app.ui.dialog.ConfirmDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.data.events.UpdateAccountsEvent;
import com.lanbenia.obdedex.ui.activity.PreviewActivity;
import org.greenrobot.eventbus.EventBus;

public final class DeleteNoteTask implements Runnable {
    public final PreviewActivity.DeleteListener owner;
    public final ConfirmDialog dialog;

    @Override
    public final void run() {
        PreviewActivity.DeleteListener _this = this.owner;
        Dialog dialog = this.dialog;
        _this.activity.analytics.trackEvent("um_event_delete_note");
        EventBus.getDefault().post(new UpdateAccountsEvent(true));
        ToastUtils.showShort("删除成功");
        // The dialog is dismissed before finish() so it is not left attached to a finishing
        // activity.
        dialog.dismiss();
        _this.activity.finish();
    }

    public DeleteNoteTask(PreviewActivity.DeleteListener owner, ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
}
