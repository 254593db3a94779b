/*
 * Keeps the width box of a SavePictureDialog in proportion when the height box is edited, and
 * stores the resulting pair as both the spare size and the selected size.
 */
package app.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

public class HeightWatcher implements TextWatcher {
    public final SavePictureDialog owner;

    public HeightWatcher(SavePictureDialog savePictureDialog) {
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
        // The width watcher is detached while widthInput is rewritten. Otherwise that setText
        // would trigger the width watcher, which rewrites the height box and loops back here.
        owner.widthInput.removeTextChangedListener(owner.widthWatcher);
        int height;
        try {
            height = Integer.parseInt(s.toString());
        } catch (Exception e) {
            height = 0;
        }
        // The width is scaled with integer arithmetic by the normal aspect ratio. With normal
        // 1080x1920 and height 960, width is 1080*960/1920 = 540. Non-numeric or empty input
        // counts as 0 and gives width 0.
        int width = owner.normalWidth * height / owner.normalHeight;
        owner.spareHeight = height;
        owner.spareWidth = width;
        owner.selectedHeight = height;
        owner.selectedWidth = width;
        owner.widthInput.setText(String.valueOf(width));
        owner.widthInput.addTextChangedListener(owner.widthWatcher);
    }
}
