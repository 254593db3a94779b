/*
 * Shared Runnable that shows a fixed short toast telling the user the picture was saved.
 */
package app.ui.dialog;

import com.blankj.utilcode.util.ToastUtils;

public final class SaveSuccessToast implements Runnable {
    public static final SaveSuccessToast INSTANCE = new SaveSuccessToast();

    @Override
    public final void run() {
        String str = SavePictureDialog.TAG;
        ToastUtils.showShort("图片已保存到系统相册");
    }
}
