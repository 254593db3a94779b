/*
 * Frame listener for saving the cropped image. The loading dialog is closed first in both
 * outcomes. A success records the saved Uri as a string on the activity and returns the result,
 * while a failure shows a short toast and keeps the screen open.
 */
package app.ui.listener2;

import android.net.Uri;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.ui.activity.CropActivity;
import com.draveto.module.photoframe.PhotoFrameView;

import app.ui.dialog.LoadingDialog;

public final class CropSaveCallback implements PhotoFrameView.FrameListener {
  public final CropActivity cropActivity;
  public final LoadingDialog loadingDialog;

  public final void onSaved(boolean success, Uri uri) {
    CropActivity cropActivity = this.cropActivity;
    this.loadingDialog.dismiss();
    if (success) {
      cropActivity.imagePath = uri.toString();
      cropActivity.returnResult();
    } else {
      ToastUtils.showShort("\u5b58\u50a8\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
    }
  }

  public CropSaveCallback(CropActivity cropActivity, LoadingDialog loadingDialog) {
    this.cropActivity = cropActivity;
    this.loadingDialog = loadingDialog;
  }
}
