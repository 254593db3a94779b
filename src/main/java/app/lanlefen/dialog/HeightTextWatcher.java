/*
 * Rewrites the dialog's height field after each edit with the typed number scaled by the dialog's
 * height over its width.
 */
package app.lanlefen.dialog;

import android.text.Editable;
import android.text.TextWatcher;

public class HeightTextWatcher implements TextWatcher {

    public final SavePicDialog cropView;

    public HeightTextWatcher(SavePicDialog cropView) {
        this.cropView = cropView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The watcher is removed during setText so that writing the field does not call
        // afterTextChanged again without end.
        cropView.heightInput.removeTextChangedListener(cropView.heightWatcher);
        int height = 0;
        try {
            height = Integer.parseInt(s.toString());
        } catch (Exception ignore) {
        }
        // With height 200 and width 100, typing 50 gives 50 * 200 / 100 = 100; text that is not a
        // number counts as 0.
        int width = height * this.cropView.height / this.cropView.width;
        this.cropView.heightInput.setText(String.valueOf(width));
        this.cropView.heightInput.addTextChangedListener(this.cropView.heightWatcher);
    }
}
