/*
 * Shows a dismissible warning that cloud backup space is short. It states the free space and the
 * space the current selection needs, both in megabytes. Its two buttons offer to reselect
 * notebooks or clear space, and SyncDataConfirmListener handles their clicks.
 */
package app.ui.listener2;

import app.backup.MediaUtils2;
import app.ui.dialog.ConfirmTitleDialog;

import com.lanbenia.obdedex.ui.activity.SyncDataActivity;

public final class SyncSpaceWarnTask implements Runnable {
    public final SyncDataActivity activity;
    public final long freeBytes;
    public final long neededBytes;

    @Override
    public final void run() {
        SyncDataActivity activity = this.activity;
        long freeBytes = this.freeBytes;
        long neededBytes = this.neededBytes;
        ConfirmTitleDialog confirmTitleDialog = new ConfirmTitleDialog(activity.self,
                new SyncDataConfirmListener(activity));
        confirmTitleDialog.setCanceledOnTouchOutside(true);
        confirmTitleDialog.setCancelable(true);
        confirmTitleDialog.titleView.setText("备份空间不足");
        // Bytes become megabytes by dividing by 1024 twice in floating point, so 1,572,864 bytes
        // give 1.5 before formatNumber renders it.
        String content = String.format("您的云备份空间剩余%sM，当前选择的手帐备份需要%sM，请重新选择备份手帐或清理备份空间数据",
                MediaUtils2.formatNumber((double) freeBytes / 1024 / 1024),
                MediaUtils2.formatNumber((double) neededBytes / 1024 / 1024));
        confirmTitleDialog.contentView.setText(content);
        confirmTitleDialog.rightButton.setText("重新选择");
        confirmTitleDialog.leftButton.setText("清理空间");
        confirmTitleDialog.show();
    }

    public SyncSpaceWarnTask(SyncDataActivity activity, long freeBytes, long neededBytes) {
        this.activity = activity;
        this.freeBytes = freeBytes;
        this.neededBytes = neededBytes;
    }
}
