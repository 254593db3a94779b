/*
 * Back handling for the path crop screen. With no fromType set, a back-to-home ad popup is shown
 * and the activity finishes from that popup's callback; otherwise the activity finishes at once.
 */
package app.crop.listener;

import android.view.View;

import com.sysafen.crop.ui.activity.PathCropActivity;

public class PathCropBackClick implements View.OnClickListener {

    public final PathCropActivity activity;

    public PathCropBackClick(PathCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PathCropActivity activity = this.activity;
        if (activity.fromType == null) {
            activity.adManager.showPopup("ad_popup_back_to_homepage", new PathCropFinishListener(this));
            // Returning here leaves the finishing to PathCropFinishListener.
            return;
        }
        activity.finish();
    }
}
