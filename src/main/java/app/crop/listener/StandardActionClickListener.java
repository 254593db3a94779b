/*
 * Click handler on the standard crop screen that only asks the activity to show its manual dialog;
 * showManualDialog holds all of the behavior.
 */
package app.crop.listener;

import android.view.View;

import com.sysafen.crop.ui.activity.StandardCropActivity;

public class StandardActionClickListener implements View.OnClickListener {
    public final StandardCropActivity activity;

    public StandardActionClickListener(StandardCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showManualDialog();
    }
}
