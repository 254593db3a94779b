/*
 * Opens the custom aspect ratio dialog. The dialog is created once and kept on the activity, but a
 * new CustomRatioCallback is attached before each show.
 */
package app.crop.listener;

import android.view.View;

import app.lanlefen.dialog.AspectRatioDialog;
import com.sysafen.crop.ui.activity.StandardCropActivity;

public class CustomAspectRatioClickListener implements View.OnClickListener {
    public final StandardCropActivity activity;

    public CustomAspectRatioClickListener(StandardCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reusing the stored dialog keeps one instance across taps.
        if (activity.manualDialog == null) {
            activity.manualDialog = new AspectRatioDialog();
        }
        activity.manualDialog.callback = new CustomRatioCallback(activity);
        activity.manualDialog.show(activity.getSupportFragmentManager(), "CustomAspectRatioDialog");
    }
}
