/*
 * Handles the first size radio of SavePictureDialog. When it is checked, it records save type 0
 * and copies normalWidth and normalHeight into the selected size that the export uses.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.CompoundButton;

public final class ModeFirstCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SavePictureDialog owner;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SavePictureDialog savePictureDialog = owner;

        // Only the checked edge acts. An uncheck, including the setChecked(false) calls from the
        // sibling listeners, changes nothing.
        if (isChecked) {
            savePictureDialog.saveType = 0;
            savePictureDialog.selectedWidth = savePictureDialog.normalWidth;
            savePictureDialog.selectedHeight = savePictureDialog.normalHeight;

            // The other two radios are cleared by hand so that the three behave as one exclusive
            // group, and the custom pixel inputs are hidden.
            savePictureDialog.hdRadio.setChecked(false);
            savePictureDialog.customRadio.setChecked(false);
            savePictureDialog.customPixelLayout.setVisibility(View.GONE);
        }
    }

    public ModeFirstCheckListener(
            SavePictureDialog savePictureDialog
    ) {
        this.owner = savePictureDialog;
    }
}
