package app.ui.color;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet that holds the colour picker; its owner sets the content view and the sheet
 * behaviour.
 */
public class ColorPickDialog extends BottomSheetDialog {

    public ColorPickDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
