/*
 * Reset button on the standard crop screen. It asks the crop view to recompute its crop frame
 * through updateCropFrame and does nothing else.
 */
package app.crop.listener;

import android.view.View;

import com.sysafen.crop.ui.activity.StandardCropActivity;

public class StandardResetClickListener implements View.OnClickListener {
    public final StandardCropActivity activity;

    public StandardResetClickListener(StandardCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cropView.updateCropFrame();
    }
}
