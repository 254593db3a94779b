/*
 * Runs on the UI thread after a brush crop save. It dismisses the progress dialog, and only when
 * the save succeeded it starts ResultActivity with the saved Uri as data, tagged as coming from
 * the brush crop and carrying the activity's source type when one is set.
 */
package app.crop.listener;

import android.content.Intent;
import android.net.Uri;

import app.lanlefen.dialog.ProgressDialog;

import com.sysafen.crop.ui.activity.BrushCropActivity;
import com.sysafen.crop.ui.activity.ResultActivity;

import java.util.Objects;

public final class BrushSaveRunnable implements Runnable {
    public final BrushCropActivity activity;
    public final ProgressDialog dialog;
    public final boolean success;
    public final Uri uri;

    public BrushSaveRunnable(BrushCropActivity activity, ProgressDialog dialog, boolean success, Uri uri) {
        this.activity = activity;
        this.dialog = dialog;
        this.success = success;
        this.uri = uri;
    }

    @Override
    public final void run() {
        BrushCropActivity activity = this.activity;
        ProgressDialog dialog = this.dialog;
        boolean success = this.success;
        Uri uri = this.uri;
        Objects.requireNonNull(activity);
        // The dialog closes on both outcomes; on failure nothing else happens, so the user stays
        // on the crop screen.
        dialog.dismiss();
        if (success) {
            Intent intent = new Intent(activity, ResultActivity.class);
            // Tags the result with the value brush, while the path crop save uses shape for the
            // same key.
            intent.putExtra("EXTRA_RESULT_FROM", "brush");
            intent.setData(uri);
            String sourceType = activity.sourceType;
            // EXTRA_OBDEDEX_FROM is only added when the activity has a source type.
            if (sourceType != null) {
                intent.putExtra("EXTRA_OBDEDEX_FROM", sourceType);
            }
            activity.startActivity(intent);
        }
    }
}
