/*
 * Drives the invite page. The share button reuses a share code stored in prefs or asks the server
 * for one, then builds a short AppLinking link that carries the code. The rules button shows a
 * fixed text in a ConfirmTitleDialog. One LoadingDialog is passed along whichever share path runs,
 * ending with the callback or listeners that receive it.
 */
package com.lanbenia.obdedex.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.obdedex.core.AppUtils;
import app.backup.MediaUtils2;
import app.net.HttpClient;
import app.ui.dialog.ConfirmTitleDialog;
import app.ui.dialog.LoadingDialog;
import app.ui.listener2.ShareCodeCallback;
import app.ui.listener2.ShareLinkFailureListener;
import app.ui.listener2.ShareLinkSuccessListener;

import com.huawei.agconnect.applinking.AppLinking;
import com.lanbenia.obdedex.BaseActivity;
import com.lanbenia.obdedex.R;

import java.util.HashMap;

public class ShareDetailActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_FLAG = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share_detail);
        bindBackButton();

        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.rules).setOnClickListener(this);

        // Records a page-view event when the screen opens.
        eventTracker.onEvent("um_event_invite_page");
    }

    @Override
    public void onClick(View v) {
        if (MediaUtils2.isFastClick())
            return;

        if (v.getId() == R.id.share) {
            eventTracker.onEvent("um_event_click_invite");
            // The dialog is shown before either branch and then handed down the branch that runs.
            LoadingDialog dialog = new LoadingDialog(self);
            dialog.show();

            // A stored code skips the network round trip. An empty or missing code falls through
            // to the server request.
            String shareCode = AppUtils.getPrefs().getString("KEY_SHARE_CODE");
            if (!TextUtils.isEmpty(shareCode))
                showShareLink(dialog, shareCode);
            else {
                HashMap<String, String> par = new HashMap<>();
                // ShareCodeCallback receives this activity and the dialog, so the code lookup
                // continues from there.
                HttpClient.HttpClientHolder.instance.post(
                        "https://api.server.example/api/user/query_share_code/", par, new ShareCodeCallback(this, dialog));
            }
        } else if (v.getId() == R.id.rules) {
            // Both buttons only dismiss the dialog, which only displays information.
            ConfirmTitleDialog dialog = new ConfirmTitleDialog(self, new ConfirmTitleDialog.ConfirmTitleListener() {
                @Override
                public void onLeftClick(ConfirmTitleDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onRightClick(ConfirmTitleDialog dialog) {
                    dialog.dismiss();
                }
            });
            dialog.titleView.setText("邀请规则");
            dialog.contentView.setText("1. 邀请好友是指您将邀请链接发送给好友，好友通过链接，根据提示完成下载-安装-打开-登录app的完整流程，即为邀请成功。（注：邀请流程中断，可重新点击邀请链接继续操作，完成邀请）\n\n" +
                    "2. 已登录用户不可被邀请，同一用户不可被重复邀请。\n\n" +
                    "3. 若发现有作弊行为，获得不当奖励，我们有权直接取消并清零相关奖励，最终解释权归卡哇伊手帐所有。");
            dialog.show();
        }
    }

    /**
     * Builds a short share link in which shareCode is appended raw after "code=" in the Android
     * deep link. The code therefore needs to contain only characters that are valid in a URL
     * query.
     */
    public final void showShareLink(LoadingDialog dialog, String shareCode) {
        String uritemp = "https://links.server.example";
        // building component configuration info
        AppLinking.AndroidLinkInfo androidLinkInfo = AppLinking.AndroidLinkInfo.newBuilder()
                // set open type
                .setOpenType(AppLinking.AndroidLinkInfo.AndroidOpenType.LocalMarket)
                .setAndroidDeepLink("obdedex://link.app/share/?code=" + shareCode)
                .build();
        AppLinking.Builder builder = AppLinking.newBuilder()
                .setUriPrefix(uritemp)
                .setDeepLink(Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.lanbenia.obdedex"))
                .setAndroidLinkInfo(androidLinkInfo)
                // set the type of the link preview
                .setPreviewType(AppLinking.LinkingPreviewType.AppInfo);

        // The short link is built asynchronously. The success listener gets this activity and the
        // dialog, while the failure listener gets only the dialog so it can close it.
        builder.buildShortAppLinking().addOnSuccessListener(new ShareLinkSuccessListener(this, dialog))
                .addOnFailureListener(new ShareLinkFailureListener(dialog));
    }

}
