package app.lanlefen.dialog;

import android.text.Editable;
import android.text.TextWatcher;

public class WidthTextWatcher implements TextWatcher {

    public final SavePicDialog cropView;

    public WidthTextWatcher(SavePicDialog cropView) {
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
        // The watcher is removed around setText so the programmatic change doesn't call
        // afterTextChanged again and recurse.
        cropView.widthInput.removeTextChangedListener(cropView.widthWatcher);
        int width = 0;
        try {
            // Empty or non-numeric text counts as 0.
            width = Integer.parseInt(s.toString());
        } catch (Exception ignore) {
        }
        int height = width * this.cropView.width / this.cropView.height;
        this.cropView.widthInput.setText(String.valueOf(height));
        this.cropView.widthInput.addTextChangedListener(this.cropView.widthWatcher);
    }
}
