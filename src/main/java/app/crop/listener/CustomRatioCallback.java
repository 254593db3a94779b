/*
 * Ties the custom aspect ratio dialog's callback to the standard crop activity, which it keeps in
 * a public field.
 */
package app.crop.listener;

import app.lanlefen.dialog.AspectRatioDialog;
import com.sysafen.crop.ui.activity.StandardCropActivity;

public final class CustomRatioCallback implements AspectRatioDialog.AspectRatioCallback {
    public final StandardCropActivity activity;

    public CustomRatioCallback(StandardCropActivity activity) {
        this.activity = activity;
    }

}
