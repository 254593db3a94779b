/*
 * Handles the confirm button of AspectRatioDialog. It reads two integers from the dialog's width
 * and height fields and, once both are filled, closes the dialog and passes them to the crop view
 * of the activity held by the dialog's callback.
 */
package app.lanlefen.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.crop.listener.CustomRatioCallback;

import com.lanbenia.obdedex.R;
import com.sysafen.crop.ui.activity.StandardCropActivity;

import java.util.Objects;

public final class AspectRatioConfirmListener implements View.OnClickListener {
    public final AspectRatioDialog dialog;
    public final View view;

    public AspectRatioConfirmListener(AspectRatioDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        AspectRatioDialog dialog = this.dialog;
        View view = this.view;
        // Fails at once with NullPointerException if this listener was built without a dialog.
        Objects.requireNonNull(dialog);
        EditText textWidth = (EditText) view.findViewById(R.id.aspect_ratio_width);
        // If either field is empty, nothing happens and the dialog stays open so the user can
        // finish typing.
        if (!TextUtils.isEmpty(textWidth.getText().toString())) {
            EditText textHeight = (EditText) view.findViewById(R.id.aspect_ratio_height);
            if (!TextUtils.isEmpty(textHeight.getText().toString())) {
                // Dismissal comes before parsing, so the dialog is already gone by the time the
                // numbers are read.
                dialog.dismiss();
                AspectRatioDialog.AspectRatioCallback callback = dialog.callback;
                if (callback != null) {
                    int ratioX = Integer.parseInt(textWidth.getText().toString());
                    int ratioY = Integer.parseInt(textHeight.getText().toString());
                    // The callback must be a CustomRatioCallback; any other implementation
                    // throws ClassCastException here.
                    StandardCropActivity cropActivity = ((CustomRatioCallback) callback).activity;
                    // Entering 16 and 9 passes ratioX 16 and ratioY 9 to setCropSize.
                    cropActivity.cropView.setCropSize(ratioX, ratioY, true);
                }
            }
        }
    }
}
