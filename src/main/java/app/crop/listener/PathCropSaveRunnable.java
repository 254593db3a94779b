/*
 * UI-thread step after a path crop save. The progress dialog is always dismissed; on success
 * ResultActivity is started with the saved Uri as data, tagged as a shape result with the
 * activity's emptyText and, when set, its fromType.
 */
package app.crop.listener;

import android.content.Intent;
import android.net.Uri;

import app.lanlefen.dialog.ProgressDialog;

import com.sysafen.crop.ui.activity.ResultActivity;

import java.util.Objects;

public final class PathCropSaveRunnable implements Runnable {
    public final PathCropSaveClick activity;
    public final ProgressDialog dialog;
    public final boolean success;
    public final Uri uri;

    public PathCropSaveRunnable(PathCropSaveClick activity, ProgressDialog dialog, boolean success, Uri uri) {
        this.activity = activity;
        this.dialog = dialog;
        this.success = success;
        this.uri = uri;
    }

    @Override
    public final void run() {
        PathCropSaveClick activity = this.activity;
        ProgressDialog progressDialog = this.dialog;
        boolean success = this.success;
        Uri uri = this.uri;
        Objects.requireNonNull(activity);
        progressDialog.dismiss();
        // On failure only the dialog closes, and the user stays on the path crop screen.
        if (success) {
            Intent intent = new Intent(activity.activity, ResultActivity.class);
            intent.putExtra("EXTRA_RESULT_FROM", "shape");
            // Carries the activity's emptyText, which PathShapeItemClick sets to custom when a
            // shape item is picked.
            intent.putExtra("EXTRA_RESULT_FROM_PATH_SHAPE", activity.activity.emptyText);
            String fromType = activity.activity.fromType;
            // EXTRA_OBDEDEX_FROM is only added when fromType is set.
            if (fromType != null) {
                intent.putExtra("EXTRA_OBDEDEX_FROM", fromType);
            }
            intent.setData(uri);
            activity.activity.startActivity(intent);
        }
    }
}
