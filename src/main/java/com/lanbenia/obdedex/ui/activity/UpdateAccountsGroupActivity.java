/*
 * Lets the user rename the accounts group and pick its cover, and shows the group's cover, name
 * and account count. onCreate binds the views, draws the current state through refresh, then
 * labels the cover from either a stored local image path or the built-in cover whose file name
 * matches the current cover file. Tapping the cover opens CoverListActivity for a result, and
 * onActivityResult stores the choice. Saving stores the trimmed name. Both paths post
 * UpdateAccountsGroupEvent, which this activity also receives, so refresh runs again after each
 * change.
 */
package com.lanbenia.obdedex.ui.activity;

import android.util.Log;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import common.util.FileUtils;
import app.common.util.log.Logger2;
import app.obdedex.core.AppUtils;
import app.ui.listener2.AccountsCountTask;
import app.ui.listener2.GroupCountUpdater;
import app.backup.CommonUtils;
import app.backup.DialogTaskHelper;
import app.backup.MediaUtils2;
import app.security.SecurityUtil;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.lanbenia.obdedex.BaseActivity;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.events.UpdateAccountsGroupEvent;
import com.lanbenia.obdedex.data.model.CoverInfo;
import com.lanbenia.obdedex.data.model.FileCover;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;

import org.greenrobot.eventbus.ThreadMode;

public class UpdateAccountsGroupActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = UpdateAccountsGroupActivity.class.getSimpleName();
    public TextView etName;
    public TextView coverNameView;
    /**
     * Set only in onActivityResult, from the JSON that CoverListActivity returns.
     */
    public CoverInfo selectedCover;
    public ImageView coverImg;
    public TextView tvGroupName;
    public TextView tvCount;
    public long groupId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_accounts_group);
        bindBackButton();

        etName = findViewById(R.id.name);
        // The hint shows the current group name, so leaving the field empty keeps that name,
        // because the save branch ignores an empty string.
        etName.setHint(SecurityUtil.getAccountsGroupName());

        coverNameView = findViewById(R.id.cover_name);
        coverImg = findViewById(R.id.accounts_cover);
        tvGroupName = findViewById(R.id.accounts_name);
        tvCount = findViewById(R.id.accounts_count);

        refresh();

        // A non-empty stored local path wins and gives a fixed label. Otherwise the matching
        // built-in cover names it. If no built-in cover matches, the label keeps its layout text.
        String localFilePath = AppUtils.getPrefs().getString("KEY_ACCOUNTS_GROUP_COVER_LOCAL_FILE_PATH");
        if (TextUtils.isEmpty(localFilePath)) {
            CoverInfo coverInfo = getCurrCover();
            if (coverInfo != null) {
                coverNameView.setText(coverInfo.getSimpleName());
            }
        } else {
            coverNameView.setText("本地图片");
        }

        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.cover).setOnClickListener(this);

        adManager.showBanner("ad_banner_edit_notebook", (ViewGroup) findViewById(R.id.ads_container));
        // Registering lets this activity receive the UpdateAccountsGroupEvent it posts itself,
        // which is how a new cover or name gets redrawn.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        if (MediaUtils2.isFastClick()) return;
        switch (v.getId()) {
            case R.id.cover: {
                Intent intent = new Intent(self, CoverListActivity.class);
                // Request code 1 is the only code onActivityResult acts on.
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
            break;
            case R.id.save: {
                String name = etName.getText().toString().trim();
                // A name of only spaces trims to empty, so nothing is stored and no event or toast
                // follows. The rate check and finish still run in either case.
                if (!TextUtils.isEmpty(name)) {
                    AppUtils.putStringPref("KEY_ACCOUNTS_GROUP_NAME", name);
                    EventBus.getDefault().post(new UpdateAccountsGroupEvent());
                    ToastUtils.showShort("名称已修改");
                }
                checkRateCondition("rate_condition_save_group_name");
                finish();
            }
            break;
        }
    }

    // Looks up the built-in cover whose file matches the current cover file
    private CoverInfo getCurrCover() {
        String tag = MediaUtils2.TAG;
        String json = FileUtils.readAssetText("cover/cover.json");
        FileCover fileCover1 = CommonUtils.getGson().fromJson(json, FileCover.class);
        File currCoverFile = SecurityUtil.getCoverFile();
        // Only the file name is compared, not the directory, and the first match returns. For
        // example, a current cover file at some path ending in "a.png" matches a list entry whose
        // file name is "a.png".
        for (FileCover.Cover cover : fileCover1.getCoverList()) {
            CoverInfo coverInfo = new CoverInfo(cover);
            if (coverInfo.getFileName().equals(currCoverFile.getName())) {
                return coverInfo;
            }
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateAccountsGroupEvent e) {
        // Runs on the main thread because refresh writes to views and starts Glide.
        refresh();
    }

    public final void refresh() {
        RequestManager draw = Glide.with(self);
        File coverFile = SecurityUtil.getCoverFile();
        // The cover file is read from SecurityUtil on each call, so a file name stored in
        // onActivityResult shows up on the next refresh.
        draw.asDrawable().load(coverFile).into(coverImg);
        tvGroupName.setText(SecurityUtil.getAccountsGroupName());
        // The account count is not computed here. AccountsCountTask produces it and
        // GroupCountUpdater applies it, both holding this activity, while DialogTaskHelper shows a
        // dialog.
        DialogTaskHelper.runWithDialog(self, new AccountsCountTask(this), new GroupCountUpdater(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and a missing result Intent are all ignored.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            String coverData = data.getStringExtra("extra_cover_data");
            Logger2.log(Log.DEBUG, TAG, coverData);
            selectedCover = CommonUtils.getGson().fromJson(coverData, CoverInfo.class);

            String simpleName = selectedCover.getSimpleName();
            coverNameView.setText(simpleName);

            // A local image stores only its path in prefs. A built-in cover stores only its file
            // name through SecurityUtil, which refresh later reads back as the cover file.
            if (selectedCover.isLocal()){
                //存封面图片本地文件路径
                AppUtils.putStringPref("KEY_ACCOUNTS_GROUP_COVER_LOCAL_FILE_PATH", selectedCover.getLocalFilePath());

            } else {
                //存封面格式文件名字
                SecurityUtil.setCoverFileName(selectedCover.getFileName());
            }

            // This post reaches this activity's own subscriber, which calls refresh to redraw the
            // cover and name.
            EventBus.getDefault().post(new UpdateAccountsGroupEvent());
            ToastUtils.showShort("封面已修改");
            analytics.logEvent("um_event_change_cover");
        }
    }
}
