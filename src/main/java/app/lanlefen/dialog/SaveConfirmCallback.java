/*
 * Given to showRewardAd by SavePicDialog.requestSave; when onComplete runs, it passes the chosen
 * size label and pixel dimensions to the dialog's callback, if one is set.
 */
package app.lanlefen.dialog;

import com.draveto.module.smartapp.base.BaseActivity;

public class SaveConfirmCallback implements BaseActivity.Callback {

    public final int height;
    public final int width;
    public final SavePicDialog dialog;
    public final String size;

    public SaveConfirmCallback(SavePicDialog dialog, String size, int width, int height) {
        this.dialog = dialog;
        this.size = size;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onComplete() {
        if(dialog.callback != null){
            dialog.callback.onSave(size, width, height);
        }
        // Runs even when no callback is set, so the dialog closes either way.
        dialog.dismiss();
    }
}
