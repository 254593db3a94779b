/*
 * Keeps the height box of a SavePictureDialog in proportion when the width box is edited, and
 * stores the resulting pair as both the spare size and the selected size.
 */
package app.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

public class WidthWatcher implements TextWatcher {
    public final SavePictureDialog owner;

    public WidthWatcher(SavePictureDialog savePictureDialog) {
        this.owner = savePictureDialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The height watcher is detached while heightInput is rewritten. Otherwise that setText
        // would trigger the height watcher, which rewrites the width box and loops back here.
        owner.heightInput.removeTextChangedListener(owner.heightWatcher);
        int width;
        try {
            width = Integer.parseInt(s.toString());
        } catch (Exception e) {
            width = 0;
        }
        // The height is scaled with integer arithmetic by the normal aspect ratio. With normal
        // 1080x1920 and width 540, height is 1920*540/1080 = 960. Non-numeric or empty input
        // counts as 0 and gives height 0.
        int height = owner.normalHeight * width / owner.normalWidth;
        owner.spareHeight = height;
        owner.spareWidth = width;
        owner.selectedHeight = height;
        owner.selectedWidth = width;
        owner.heightInput.setText(String.valueOf(height));
        owner.heightInput.addTextChangedListener(owner.heightWatcher);
    }
}
