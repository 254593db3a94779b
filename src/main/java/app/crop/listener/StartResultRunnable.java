/*
 * Completes a standard crop save after CropCompleteCallback posts it. The progress dialog always
 * closes. When finishAfter is true, the result screen opens with the saved image's Uri as its
 * data, marked as coming from the standard crop.
 */
package app.crop.listener;

import android.content.Intent;
import android.net.Uri;

import app.lanlefen.dialog.ProgressDialog;
import com.sysafen.crop.ui.activity.ResultActivity;
import com.sysafen.crop.ui.activity.StandardCropActivity;

public final class StartResultRunnable implements Runnable {
    public final StandardCropActivity activity;
    public final ProgressDialog dialog;
    public final boolean finishAfter;
    public final Uri imageUri;

    public StartResultRunnable(StandardCropActivity activity, ProgressDialog dialog, boolean finishAfter, Uri imageUri) {
        this.activity = activity;
        this.dialog = dialog;
        this.finishAfter = finishAfter;
        this.imageUri = imageUri;
    }

    @Override
    public final void run() {
        StandardCropActivity activity = this.activity;
        ProgressDialog dialog = this.dialog;
        boolean finishAfter = this.finishAfter;
        Uri imageUri = this.imageUri;
        // The dismiss runs first, so the dialog closes even when no screen is opened.
        dialog.dismiss();
        if (finishAfter) {
            Intent intent = new Intent(activity, ResultActivity.class);
            intent.putExtra("EXTRA_RESULT_FROM", "standard");
            intent.setData(imageUri);
            // The origin extra is added only when the crop screen has a fromType, so the result
            // screen gets no such extra otherwise.
            if (activity.fromType != null) {
                intent.putExtra("EXTRA_OBDEDEX_FROM", activity.fromType);
            }
            activity.startActivity(intent);
        }
    }
}
