package app.picture;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanbenia.obdedex.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import app.backup.MediaUtils2;
import app.ui.image.GlideImageEngine;

/**
 * Image picking and small window/unit helpers of the crop screens. Several names lead to the same
 * helper.
 */
public class PictureSelectorHelper {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Opens the gallery for one image, which returns as soon as it is tapped; the listener gets
     * a one-item list, or onCancel.
     */
    public static void selectImage(Activity activity, OnResultCallbackListener<LocalMedia> listener) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .imageEngine(GlideImageEngine.getInstance())
                .forResult(listener);
    }

    public static void selectPicture(Activity activity, OnResultCallbackListener<LocalMedia> listener) {
        selectImage(activity, listener);
    }

    /** Puts the activity's window back to full screen, e.g. after a dialog was shown over it. */
    public static void refresh(Activity activity) {
        MediaUtils2.setFullScreen(activity);
    }

    public static void adjustWindow(Activity activity) {
        refresh(activity);
    }

    public static int dp2px(Context context, float dp) {
        return MediaUtils2.dipToPx(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** True for a click within 500 ms of the last accepted one (one timer for the whole app). */
    public static boolean isFastClick() {
        return MediaUtils2.isFastClick();
    }
}
