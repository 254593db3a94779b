/*
 * Handles the brush crop save button. It first renders the crop view's current content into a
 * bitmap the size of the cache bitmap and checks whether anything was cut out. If nothing was, an
 * alert is shown and nothing is saved. Otherwise a loading dialog appears, and a CropSaveRunnable
 * runs on AsyncTask's executor with a BrushCropSaveCallback that finishes the work on the UI
 * thread.
 */
package app.crop.listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.view.View;

import app.backup.CommonUtils;
import app.lanlefen.dialog.AlertDialog;
import app.lanlefen.dialog.ProgressDialog;
import app.crop.task.CropSaveRunnable;

import com.lanbenia.obdedex.R;
import com.draveto.module.crop.brushcrop.BrushCropView;
import com.sysafen.crop.ui.activity.BrushCropActivity;

import java.util.Objects;

public final class SaveClickListener implements View.OnClickListener {

    public final BrushCropActivity activity;

    public SaveClickListener(BrushCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BrushCropActivity activity = this.activity;
        BrushCropView cropView = activity.cropView;
        Bitmap cacheBitmap = cropView.mCacheBitmap;
        // ARGB_8888 keeps an alpha channel, so areas that were not drawn stay transparent for the
        // content check.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap.getWidth(), cacheBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Matrix matrix = new Matrix();
        // Maps source-image coordinates onto the new bitmap; for a 1000x800 source and a 500x400
        // cache bitmap, both scale factors are 0.5.
        matrix.postScale(
                (float) bitmap.getWidth() / cropView.sourceImage.width,
                (float) bitmap.getHeight() / cropView.sourceImage.height);
        cropView.drawContent(canvas, matrix);
        // Nothing has been cut out yet if the rendered result has no content bounds
        boolean hasContent = CommonUtils.getContentBounds(bitmap) != null;
        if (!hasContent) {
            new AlertDialog(activity.context, "提示", "暂无抠图").show();
            return;
        }
        // The loading dialog is created only after the check passes, so an empty crop never shows
        // it.
        ProgressDialog progressDialog = new ProgressDialog();
        progressDialog.setMessage(activity.getString(R.string.loading_crop_image));
        progressDialog.show(activity.getSupportFragmentManager(), "loadingDialog");
        BrushCropView cropView2 = activity.cropView;
        Context applicationContext = activity.getApplicationContext();
        BrushCropSaveCallback callback = new BrushCropSaveCallback(activity, progressDialog);
        Objects.requireNonNull(cropView2);
        AsyncTask.execute(new CropSaveRunnable(cropView2, callback, applicationContext));
    }
}
