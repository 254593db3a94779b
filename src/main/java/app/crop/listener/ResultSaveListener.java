/*
 * Saves the result screen's image at the size chosen in the save dialog. A zero width or height is
 * rejected with a toast. Otherwise the dialog closes, and the save work and the success toast are
 * passed to DialogTaskHelper.
 */
package app.crop.listener;

import com.blankj.utilcode.util.ToastUtils;
import app.lanlefen.dialog.SavePicDialog;
import app.backup.DialogTaskHelper;
import com.sysafen.crop.ui.activity.ResultActivity;

public class ResultSaveListener implements SavePicDialog.Callback {
    public final ResultActivity activity;

    public ResultSaveListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSave(String scheme, int width, int height) {
        // The dialog is still open when this returns, so another size can be chosen.
        if (width == 0 || height == 0) {
            ToastUtils.showShort("图片分辨率不合法");
            return;
        }

        activity.resultDialog.dismiss();

        DialogTaskHelper.runWithDialog(activity, new SaveBitmapRunnable(this, width, height), SaveSuccessToastRunnable.INSTANCE);
    }

    @Override
    public void onSizeSelected(String size) {

    }
}
