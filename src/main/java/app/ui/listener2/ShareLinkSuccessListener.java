/*
 * Success listener for a short app link. It closes the loading dialog, puts the link into a share
 * message and opens the system chooser with a plain-text send intent. Any exception while building
 * or starting the share is caught and shown as a share-failed toast.
 */
package app.ui.listener2;

import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.ToastUtils;
import com.huawei.agconnect.applinking.ShortAppLinking;
import com.lanbenia.obdedex.ui.activity.ShareDetailActivity;
import app.ui.dialog.LoadingDialog;

import java.util.Objects;

public final class ShareLinkSuccessListener implements com.huawei.hmf.tasks.OnSuccessListener {

    public final ShareDetailActivity activity;
    public final LoadingDialog dialog;

    public ShareLinkSuccessListener(ShareDetailActivity shareDetailActivity, LoadingDialog loadingDialog) {
        this.activity = shareDetailActivity;
        this.dialog = loadingDialog;
    }

    @Override
    public final void onSuccess(Object obj) {
        ShareDetailActivity shareDetailActivity = this.activity;
        LoadingDialog loadingDialog = this.dialog;
        // The task result must be a ShortAppLinking; any other type fails this cast.
        ShortAppLinking shortAppLinking = (ShortAppLinking)obj;
        Objects.requireNonNull(shareDetailActivity);
        loadingDialog.dismiss();
        Uri shortUrl = shortAppLinking.getShortUrl();
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            // The link follows a CRLF after the promotional text, so it appears on its own line.
            String shareText = String.format("这个手帐太好玩啦，快来跟我一起吧，点击安装领取大礼：\r\n%s",
                    shortUrl.toString());
            intent.putExtra("android.intent.extra.TEXT", shareText);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareDetailActivity.startActivity(Intent.createChooser(intent, "请选择分享方式"));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("分享失败，请稍后再试");
        }
    }
}
