/*
 * Handles the third, custom size radio of SavePictureDialog. When it is checked, it records save
 * type 2 and takes spareWidth and spareHeight as the selected size.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.CompoundButton;

public final class ModeThirdCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SavePictureDialog owner;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SavePictureDialog savePictureDialog = owner;
        // Only the checked edge acts. Unchecks coming from the sibling listeners do nothing.
        if (isChecked) {
            savePictureDialog.saveType = 2;
            savePictureDialog.selectedWidth = savePictureDialog.spareWidth;
            savePictureDialog.selectedHeight = savePictureDialog.spareHeight;

            // The other two radios are cleared, and unlike the other modes the custom pixel layout
            // is made visible.
            savePictureDialog.hdRadio.setChecked(false);
            savePictureDialog.normalRadio.setChecked(false);
            savePictureDialog.customPixelLayout.setVisibility(View.VISIBLE);
        }
    }

    public ModeThirdCheckListener(
            SavePictureDialog savePictureDialog
    ) {
        this.owner = savePictureDialog;
    }
}
