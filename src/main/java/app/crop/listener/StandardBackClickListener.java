/*
 * Back button on the standard crop screen. Without a fromType it shows the back-to-home popup and
 * finishes through BackFinishCallback. With a fromType it finishes at once.
 */
package app.crop.listener;

import android.view.View;

import com.sysafen.crop.ui.activity.StandardCropActivity;

public class StandardBackClickListener implements View.OnClickListener {
    public final StandardCropActivity activity;

    public StandardBackClickListener(StandardCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.fromType == null) {
            activity.adHelper.showPopup("ad_popup_back_to_homepage",
                    new BackFinishCallback(this));
        } else {
            activity.finish();
        }
    }
}
