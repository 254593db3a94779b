/*
 * Handles a tap in the sticker list. Paid stickers tapped by non-members open a confirm dialog
 * that leads to the VIP page. Any other tap returns the sticker's file path to the caller and
 * closes the picker.
 */
package app.ui.listener2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.StickerActivity;
import com.lanbenia.obdedex.ui.activity.VipInfoActivity;

import app.backup.MembershipUtils;
import app.backup.adapter.ItemClickSupport;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.TopMarginUpdater;

public class StickerItemClickListener implements ItemClickSupport.OnItemClickListener {
    public final StickerActivity stickerActivity;

    public StickerItemClickListener(StickerActivity stickerActivity) {
        this.stickerActivity = stickerActivity;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        boolean isVip = stickerActivity.stickerList.get(position).isVip();
        // Only VIP stickers are gated, and only for non-members. Members and free stickers fall
        // through to the selection branch.
        if (isVip && !MembershipUtils.isMember()) {
            // The dialog is kept in the activity's loadingDialog field. The left button cancels;
            // the right button opens VipInfoActivity flagged as coming from another screen and
            // logs the confirm event.
            stickerActivity.loadingDialog = new ConfirmDialog(
                    stickerActivity.self,
                    new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onLeftClick(ConfirmDialog confirmDialog) {
                            confirmDialog.dismiss();
                        }

                        @Override
                        public void onRightClick(ConfirmDialog confirmDialog) {
                            Intent intent =
                                    new Intent(stickerActivity.self, VipInfoActivity.class);
                            intent.putExtra(
                                    "EXTRA_VIP_INFO_FROM_OTHER", true);
                            stickerActivity.startActivity(intent);
                            stickerActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                            stickerActivity.analytics.track("um_event_vip_alert_confirm");
                        }
                    });
            ConfirmDialog confirmDialog =
                    stickerActivity.loadingDialog;
            confirmDialog.contentView.setText("此资源为付费资源，需要vip才可以使用。");
            // TopMarginUpdater is posted to the content view, so it runs later on the UI thread,
            // after the text above is applied.
            confirmDialog.contentView.post(
                    new TopMarginUpdater(confirmDialog));
            confirmDialog.leftButton.setText("取消使用");
            confirmDialog.rightButton.setText("确定使用");
            confirmDialog.show();
            // The alert event is tracked every time the dialog is shown.
            stickerActivity.analytics.track("um_event_vip_alert");
        } else {
            // The result carries the absolute path under extra_sticker_path with RESULT_OK.
            // Finishing right after this delivers the result to the starting activity.
            Intent intent = new Intent();
            intent.putExtra(
                    "extra_sticker_path",
                    stickerActivity.stickerList.get(position).getStickerFile().getAbsolutePath());
            stickerActivity.setResult(Activity.RESULT_OK, intent);
            stickerActivity.finish();
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        return false;
    }
}
