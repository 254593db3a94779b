/*
 * When the text dialog is confirmed, the text with its alpha, stroke width and stroke colour
 * becomes a TextLayoutInfo. That is added to the PageDocument as a mutable text layer and made the
 * current selection, and the edit view is refreshed.
 */
package app.crop.listener;

import android.widget.EditText;

import app.lanlefen.dialog.TextEditDialog;
import app.layer.text.TextLayoutInfo;

import com.sysafen.crop.ui.activity.UseCropActivity;

public final class UseCropTextListener implements TextEditDialog.OnTextConfirmListener {

    public final UseCropActivity activity;

    public UseCropTextListener(UseCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextConfirmed(EditText editText, int alpha, int strokeWidth, String strokeColor) {

        UseCropActivity activity = this.activity;
        TextLayoutInfo info = TextLayoutInfo.fromEditText(editText, alpha, strokeWidth, strokeColor);
        // addMutableText's return value goes straight into updateSelection, so the new text
        // becomes the selected item.
        activity.cropper.updateSelection(activity.cropper.addMutableText(info, activity.editView));
        activity.editView.scheduleRefresh();
    }
}
