/*
 * Handles the save button of SavePicDialog. It reads the chosen size mode, tells the callback
 * which mode was chosen, then saves at the original size, at a width of 1920, or at a size typed
 * by the user.
 */
package app.lanlefen.dialog;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

/**
 * 文件名:   CropSizeClickListener
 */
public class CropSizeClickListener implements View.OnClickListener {
    public final SavePicDialog cropView;

    public CropSizeClickListener(SavePicDialog cropView) {
        this.cropView = cropView;
    }

    @Override
    public void onClick(View v) {
        if (cropView.typeAdapter.selectedItems.isEmpty()) {
            return;
        }
        // A zero width or height is rejected here, which also keeps the ratio in the 1920 branch
        // from dividing by zero.
        if (cropView.height == 0 || cropView.width == 0) {
            return;
        }
        String sizeMode = (String) cropView.typeAdapter.selectedItems.first();
        int width = cropView.width;
        int height = cropView.height;
        SavePicDialog.Callback callback = cropView.callback;
        if (callback != null) {
            // onSizeSelected fires before the branches, even when the custom branch later rejects
            // its input.
            callback.onSizeSelected(sizeMode);
        }
        // Only this mode saves through the callback directly and closes the dialog here; the other
        // two go through requestSave.
        if (SavePicDialog.sizeModes[0].equals(sizeMode)) {
            SavePicDialog.Callback callback2 = cropView.callback;
            if (callback2 != null) {
                callback2.onSave(sizeMode, width, height);
            }
            cropView.dismiss();
        } else if (SavePicDialog.sizeModes[1].equals(sizeMode)) {
            // Height keeps the aspect ratio: a 1000 by 500 picture gives 500 / 1000 * 1920 = 960,
            // truncated by the int cast.
            SavePicDialog.requestSave(cropView, sizeMode, 1920, (int) ((((float) cropView.height) / ((float) cropView.width)) * 1920.0f));
        } else if (SavePicDialog.sizeModes[2].equals(sizeMode)) {
            String strWidth = cropView.widthInput.getText().toString();
            String strHeight = cropView.heightInput.getText().toString();
            if (TextUtils.isEmpty(strWidth) || TextUtils.isEmpty(strHeight)) {
                ToastUtils.showShort("请输入宽高");
                return;
            }
            int width2;
            int height2;
            try {
                width2 = Integer.parseInt(strWidth);
                height2 = Integer.parseInt(strHeight);
            } catch (Exception e) {
                ToastUtils.showShort("请输入正确的宽高");
                return;
            }
            SavePicDialog.requestSave(cropView, sizeMode, width2, height2);
        }
    }
}
