/*
 * Handles the save dialog on the crop editing screen. After the zero size check it closes the
 * dialog, passes the album save and its toast to DialogTaskHelper, and logs an analytics event. It
 * then opens the share screen with the bitmap given at construction.
 */
package app.crop.listener;

import android.content.Intent;
import android.graphics.Bitmap;

import app.lanlefen.dialog.SavePicDialog;
import app.crop.data.BitmapHolder;
import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.R;
import com.sysafen.crop.ui.activity.ShareActivity;
import com.sysafen.crop.ui.activity.UseCropActivity;
import app.backup.DialogTaskHelper;

import org.greenrobot.eventbus.EventBus;

public class SaveImageCallback implements SavePicDialog.Callback {
    public final UseCropActivity activity;
    public final Bitmap bitmap;

    public SaveImageCallback(UseCropActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void onSave(String scheme, int width, int height) {
        if (width == 0 || height == 0) {
            ToastUtils.showShort("图片分辨率不合法");
            return;
        }

        activity.saveDialog.dismiss();

        // The album copy is rendered again from the document at the chosen size, while the share
        // screen gets the stored bitmap.
        DialogTaskHelper.runWithDialog(activity, new SaveImageRunnable(this, width, height), AlbumSavedToastRunnable.INSTANCE);

        activity.analytics.logEvent("um_event_save_image");
        // send bitmap to the share page
        Bitmap bitmap = this.bitmap;
        // Posted as a sticky event before ShareActivity starts, so it can still be delivered when
        // that screen subscribes later.
        EventBus.getDefault().postSticky(new BitmapHolder(bitmap));

        Intent intent = new Intent(activity, ShareActivity.class);
        activity.startActivity(intent);
        // Slide transition: the share screen enters from the right while this one leaves to the
        // left.
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void onSizeSelected(String size) {

    }
}
