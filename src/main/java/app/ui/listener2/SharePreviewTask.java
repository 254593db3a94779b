package app.ui.listener2;

import android.util.Log;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.ui.activity.PreviewActivity;

import app.backup.MediaUtils2;

public final class SharePreviewTask implements Runnable {
    public final PreviewActivity activity;

    public SharePreviewTask(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public final void run() {
        PreviewActivity previewActivity = this.activity;
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("image/*");
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = MediaUtils2.findMediaUriByName(previewActivity.self, previewActivity.imageFile.getAbsolutePath());
            } else {
                uri = Uri.fromFile(previewActivity.imageFile);
            }
            // If no media URI was found, uri is null and toString throws, so control lands in the
            // catch and shows the failure toast.
            LogUtils.log(Log.DEBUG, PreviewActivity.TAG, uri.toString());
            intent.putExtra("android.intent.extra.STREAM", uri);
            intent.addFlags(268435456);
            // The chooser is titled "请选择分享方式" and is started from the preview activity itself.
            previewActivity.startActivity(Intent.createChooser(intent, "请选择分享方式"));
        } catch (Exception e) {
            ToastUtils.showShort("分享失败，请稍后再试");
            LogUtils.log(Log.ERROR, PreviewActivity.TAG, e);
        }
    }
}
