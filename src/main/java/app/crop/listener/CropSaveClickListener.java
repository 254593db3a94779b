/*
 * Starts saving the standard crop. It shows a progress dialog and works out the output size in
 * source image pixels from the crop frame and the image's current scale. It then runs
 * StandardSaveTask in the background with a CropCompleteCallback, which later closes the dialog.
 */
package app.crop.listener;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.view.View;

import app.crop.standard.CropImageHandler;
import app.crop.standard.StandardSaveTask;
import app.lanlefen.dialog.ProgressDialog;
import com.lanbenia.obdedex.R;
import com.draveto.module.crop.standardcrop.StandardCropView;
import com.sysafen.crop.ui.activity.StandardCropActivity;

public final class CropSaveClickListener implements View.OnClickListener {
    public final StandardCropActivity activity;

    public CropSaveClickListener(StandardCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        StandardCropActivity activity = this.activity;
        ProgressDialog dialog = new ProgressDialog();
        dialog.setMessage(activity.getString(R.string.loading_crop_image));
        dialog.show(activity.getSupportFragmentManager(), "loadingDialog");

        StandardCropView cropView = activity.cropView;
        Context applicationContext = activity.getApplicationContext();
        CropCompleteCallback callback = new CropCompleteCallback(activity, dialog);

        CropImageHandler sourceLayer = cropView.sourceLayer;
        // With no image loaded there is nothing to save, so the dialog that was just shown is
        // closed again.
        if (sourceLayer == null) {
            dialog.dismiss();
            return;
        }

        Matrix matrix = sourceLayer.matrix;

        float[] imageParams = new float[9];
        matrix.getValues(imageParams);

        // The scale is the length of the matrix's transformed x axis, so rotation does not change
        // it. A 2x zoom gives MSCALE_X 2 and MSKEW_Y 0. The same zoom turned 90 degrees gives 0
        // and 2. Both yield 2.
        double zoomScale =
                Math.sqrt(imageParams[Matrix.MSCALE_X] * imageParams[Matrix.MSCALE_X]
                        + imageParams[Matrix.MSKEW_Y] * imageParams[Matrix.MSKEW_Y]);

        RectF cropRect = cropView.cropFrame.getRect();
        // Dividing the on-screen size by the scale gives source pixels, rounded up. For example, a
        // frame 301 wide at scale 2 gives ceil(150.5) = 151.
        int width = (int) Math.ceil((double) (cropRect.width()) / zoomScale);
        int height = (int) Math.ceil((double) (cropRect.height()) / zoomScale);

        AsyncTask.execute(new StandardSaveTask(
                cropView, width, height, applicationContext, callback
        ));
    }
}
