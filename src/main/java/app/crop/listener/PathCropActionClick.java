/*
 * Click handler that opens the path crop activity's manual dialog through showManualDialog.
 */
package app.crop.listener;

import android.view.View;

import com.sysafen.crop.ui.activity.PathCropActivity;

public class PathCropActionClick implements View.OnClickListener {

    public final PathCropActivity activity;

    public PathCropActionClick(PathCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PathCropActivity activity = this.activity;
        int none = PathCropActivity.NONE;
        // No state is checked first, so each click opens the dialog again.
        activity.showManualDialog();
    }
}
