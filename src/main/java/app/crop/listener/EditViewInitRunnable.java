/*
 * Sets up a new page from the edit view's measured size. It stores the page height as a fraction
 * of the width, adds a white background, loads the activity's image as a sticker and asks for a
 * redraw.
 */
package app.crop.listener;

import android.graphics.Color;
import android.util.Log;

import app.common.util.log.Logger2;
import com.sysafen.crop.ui.activity.UseCropActivity;

public class EditViewInitRunnable implements Runnable {
    public final UseCropActivity activity;

    public EditViewInitRunnable(UseCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int drawHeight = activity.editView.getMeasuredHeight();

        // Height over width: a view 1080 wide and 1620 tall gives 1.5. Before measurement both are
        // 0, and the float division gives NaN.
        float pageHeight = (float) drawHeight / (float) (1.0f * activity.editView.getMeasuredWidth());
        Logger2.log(Log.DEBUG, "edit_view", "sourceHeight:" + pageHeight);
        activity.cropper.pageHeight = pageHeight;

        activity.cropper.addColorBackground(Color.WHITE);

        activity.cropper.addStickerFromUri(activity, activity.imageUri, activity.editView);
        activity.editView.scheduleRefresh();
    }
}
