/*
 * Puts the path crop view back into cut mode with no cut layout and drops the activity's manual
 * helper. A later shape click then sets a null cut layout until the helper is built again.
 */
package app.crop.listener;

import android.view.View;

import com.draveto.module.crop.pathcrop.PathCropView;
import com.sysafen.crop.ui.activity.PathCropActivity;

public class PathCropResetClick implements View.OnClickListener {

    public final PathCropActivity activity;

    public PathCropResetClick(PathCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.cropView.setMode(PathCropView.CropMode.CUT);
        activity.cropView.setCutLayout(null);
        activity.manualHelper = null;
    }
}
