package app.crop.listener;

import android.net.Uri;

import app.lanlefen.dialog.ProgressDialog;
import com.draveto.module.crop.standardcrop.StandardCropView;
import com.sysafen.crop.InitApp;
import com.sysafen.crop.ui.activity.StandardCropActivity;

public final class CropCompleteCallback implements StandardCropView.StandardCropCallback {
    public final StandardCropActivity activity;
    public final ProgressDialog dialog;

    public CropCompleteCallback(StandardCropActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onSaveResult(boolean finishAfter, Uri imageUri) {
        // The result goes to InitApp.runOnUiThread wrapped in StartResultRunnable, which dismisses the
        // progress dialog and may open the result screen.
        InitApp.runOnUiThread(new StartResultRunnable(activity, dialog, finishAfter, imageUri));
    }
}
