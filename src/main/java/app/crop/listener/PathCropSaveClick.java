/*
 * Starts saving a path crop. It shows a loading dialog, then runs a PathSaveBitmapTask on
 * AsyncTask's background executor with the crop view, the application context and a
 * PathCropSaveCallback. That callback later dismisses the dialog and opens the result screen on
 * the UI thread.
 */
package app.crop.listener;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import app.crop.path.PathSaveBitmapTask;
import app.lanlefen.dialog.ProgressDialog;

import com.lanbenia.obdedex.R;
import com.draveto.module.crop.pathcrop.PathCropView;
import com.sysafen.crop.ui.activity.PathCropActivity;

import java.util.Objects;

public class PathCropSaveClick implements View.OnClickListener {
    public final PathCropActivity activity;

    public PathCropSaveClick(PathCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ProgressDialog dialog = new ProgressDialog();
        dialog.setMessage(this.activity.getString(R.string.loading_crop_image));
        // The dialog is shown before the task starts, so it already exists when the callback
        // dismisses it.
        dialog.show(this.activity.getSupportFragmentManager(), "loadingDialog");
        PathCropActivity activity = this.activity;
        PathCropView cropView = activity.cropView;
        // The application context is passed in, so the background task does not keep the activity
        // itself as its context.
        Context applicationContext = activity.getApplicationContext();
        PathCropSaveCallback callback = new PathCropSaveCallback(this, dialog);
        Objects.requireNonNull(cropView);
        AsyncTask.execute(new PathSaveBitmapTask(cropView, callback, applicationContext));
    }
}
