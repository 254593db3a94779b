/*
 * Hosts the rectangle crop screen. It loads the intent's data Uri into a StandardCropView, wires
 * the buttons and the aspect-ratio radio group to listener classes that receive this activity, and
 * shows a one-time intro dialog. A non-null intent type (fromType) makes back finish directly;
 * otherwise the home-page popup ad is shown first and the normal back handling runs after it. An
 * ImageUri arriving on EventBus is returned as this screen's result with read permission on the
 * Uri, and the screen finishes.
 */
package com.sysafen.crop.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RadioGroup;

import common.util.FileUtils;
import app.obdedex.core.AppUtils;
import app.crop.data.ImageUri;
import app.lanlefen.dialog.AspectRatioDialog;
import app.lanlefen.dialog.CropIntroDialog;
import app.crop.listener.AspectRatioCheckListener;
import app.crop.listener.CropSaveClickListener;
import app.crop.listener.CustomAspectRatioClickListener;
import app.crop.listener.StandardActionClickListener;
import app.crop.listener.StandardBackClickListener;
import app.crop.listener.StandardResetClickListener;

import com.lanbenia.obdedex.R;
import com.draveto.module.crop.standardcrop.StandardCropView;
import com.sysafen.crop.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class StandardCropActivity extends BaseActivity {

    public static final int NONE = 0;

    public Uri sourceUri = null;

    public String fromType = null;

    public StandardCropView cropView;
    public RadioGroup rateGroup;

    public AspectRatioDialog manualDialog = null;

    public boolean dialogShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standard_crop);

        sourceUri = getIntent().getData();
        fromType = getIntent().getType();
        if (sourceUri == null) {
            finish();
            return;
        }

        cropView = (StandardCropView) findViewById(R.id.crop_view);
        cropView.setSourceImage(sourceUri);
        cropView.invalidate();
        // Removing the pending run before posting it again leaves one settle run, 200 ms after the
        // image is set.
        cropView.removeCallbacks(cropView.settleRunnable);
        cropView.postDelayed(cropView.settleRunnable, 200);

        findViewById(R.id.iv_back).setOnClickListener(new StandardBackClickListener(StandardCropActivity.this));
        findViewById(R.id.iv_reset).setOnClickListener(new StandardResetClickListener(StandardCropActivity.this));
        findViewById(R.id.iv_show_dialog).setOnClickListener(new StandardActionClickListener(StandardCropActivity.this));
        // rb_rate0 has its own click listener as well as the group's check listener, because a
        // RadioGroup reports no check change when an already checked button is tapped again.
        findViewById(R.id.rb_rate0).setOnClickListener(new CustomAspectRatioClickListener(StandardCropActivity.this));
        rateGroup = (RadioGroup) findViewById(R.id.rg_rate);
        rateGroup.setOnCheckedChangeListener(new AspectRatioCheckListener(StandardCropActivity.this));
        findViewById(R.id.ok).setOnClickListener(new CropSaveClickListener(StandardCropActivity.this));

        // Follows the same one-time pattern as the path crop screen, under its own pref key.
        dialogShown = AppUtils.getPrefs().getBoolean("STANDARD_CROP_DIALOG_STATE");
        if (!dialogShown) {
            showManualDialog();
        }

        smartAppManager.loadPopup("ad_popup_back_to_homepage", null);
        EventBus.getDefault().register(this);
    }

    public final void showManualDialog() {
        final CropIntroDialog dialog = new CropIntroDialog(this, "标准抠图操作指南", "拖动边框，自定义尺寸扣取图片指定区域！", "standard_crop"
                , new CropIntroDialog.Listener() {
            @Override
            public void onSuccess(final CropIntroDialog dialog) {
                dialog.dismissAllowingStateLoss();
            }
        });
        dialog.show(getSupportFragmentManager(), "WorkingManualDialog");
        AppUtils.putBooleanPref("STANDARD_CROP_DIALOG_STATE", true);
    }

    @Override
    public void onBackPressed() {
        if (fromType == null) {
            // The lambda ignores its argument; after the popup, the superclass back handling runs.
            smartAppManager.showPopup("ad_popup_back_to_homepage", z -> super.onBackPressed());
        } else {
            finish();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImageUri event){
        // Uses the same return path as PathCropActivity: the Uri is rebuilt through a File, set as
        // data with read permission, and returned with RESULT_OK.
        Uri uri = FileUtils.toUri(FileUtils.toFile(event.uri));

                Intent intent = new Intent();
                intent.setData(uri);
                intent.setFlags(0x00000001);
                setResult(RESULT_OK, intent);
                finish();
    }
}
