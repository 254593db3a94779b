/*
 * Shared stateless runnable that shows a short toast saying the image was saved to the system
 * album.
 */
package app.crop.listener;

import com.blankj.utilcode.util.ToastUtils;

public final class AlbumSavedToastRunnable implements Runnable {
    public static final AlbumSavedToastRunnable INSTANCE = new AlbumSavedToastRunnable();

    @Override
    public final void run() {
        ToastUtils.showShort("图片已保存到系统相册");
    }
}
