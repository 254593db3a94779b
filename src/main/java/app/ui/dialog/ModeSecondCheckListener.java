/*
 * Handles the second size radio of SavePictureDialog. When it is checked, it records save type 1
 * and copies hdWidth and hdHeight into the selected size that the export uses.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.CompoundButton;

public final class ModeSecondCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SavePictureDialog owner;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SavePictureDialog savePictureDialog = owner;

        // Only the checked edge acts. Unchecks caused by the sibling listeners clearing this radio
        // do nothing.
        if (isChecked) {
            savePictureDialog.saveType = 1;
            savePictureDialog.selectedWidth = savePictureDialog.hdWidth;
            savePictureDialog.selectedHeight = savePictureDialog.hdHeight;

            // The normal and custom radios are cleared by hand to keep the group exclusive, and
            // the custom pixel inputs are hidden.
            savePictureDialog.normalRadio.setChecked(false);
            savePictureDialog.customRadio.setChecked(false);
            savePictureDialog.customPixelLayout.setVisibility(View.GONE);
        }
    }

    public ModeSecondCheckListener(
            SavePictureDialog savePictureDialog
    ) {
        this.owner = savePictureDialog;
    }
}
