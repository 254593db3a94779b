/*
 * Hosts the free-hand and shape crop screen. It loads the intent's data Uri into a PathCropView,
 * wires the back, save, reset and help buttons and a horizontal shape list to listener classes
 * that receive this activity, and shows a one-time intro dialog. The intent's type, kept as
 * fromType, changes the screen: when set, the footer is hidden and back simply finishes; when
 * null, back first shows the home-page popup ad. The screen registers on EventBus so that an
 * ImageUri posted by ResultActivity is returned to its caller.
 */
package com.sysafen.crop.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.crop.path.CropPathShape;
import common.util.FileUtils;
import app.common.util.log.Logger2;
import app.obdedex.core.AppUtils;
import app.crop.model.CropItem;
import app.crop.data.ImageUri;
import app.lanlefen.shape.CropShapeAdapter;
import app.lanlefen.dialog.CropIntroDialog;
import app.crop.listener.PathCropActionClick;
import app.crop.listener.PathCropBackClick;
import app.crop.listener.PathCropFinishCallback;
import app.crop.listener.PathCropResetClick;
import app.crop.listener.PathCropSaveClick;
import app.crop.listener.PathCropViewListener;
import app.crop.listener.PathShapeItemClick;

import com.lanbenia.obdedex.R;
import com.draveto.module.crop.pathcrop.PathCropView;
import com.sysafen.crop.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PathCropActivity extends BaseActivity {
    public static final int NONE = 0;
    /**
     * Image to crop, taken from the intent data; onCreate finishes at once when it is missing.
     */
    public Uri sourceUri = null;
    /**
     * MIME type of the launching intent; MainActivity.onStart sets it from InitApp.pendingType,
     * and plain launches from the home buttons leave it null.
     */
    public String fromType = null;
    public PathCropView cropView;

    public String emptyText = "";

    public CropPathShape manualHelper;
    public boolean dialogShown = false;
    public RecyclerView recyclerView;
    public CropShapeAdapter adapter;
    /**
     * Shared by reference with CropShapeAdapter, so changes to this list are what the shape list
     * shows.
     */
    public List<CropItem> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_path_crop);

        sourceUri = getIntent().getData();
        fromType = getIntent().getType();
        if(sourceUri == null){
            finish();
            return;
        }

        cropView = (PathCropView) findViewById(R.id.crop_view);
        cropView.setSourceImage(sourceUri);
        cropView.invalidate();
        // The pending refresh is removed before it is posted again, so only one delayed refresh
        // runs, 200 ms after the image is set.
        cropView.removeCallbacks(cropView.delayedRefresh);
        cropView.postDelayed(cropView.delayedRefresh, 200);

        cropView.setListener(new PathCropViewListener(PathCropActivity.this));

        findViewById(R.id.iv_back).setOnClickListener(new PathCropBackClick(PathCropActivity.this));
        findViewById(R.id.ok).setOnClickListener(new PathCropSaveClick(PathCropActivity.this));
        findViewById(R.id.iv_reset).setOnClickListener(new PathCropResetClick(PathCropActivity.this));
        findViewById(R.id.iv_show_dialog).setOnClickListener(new PathCropActionClick(PathCropActivity.this));
        View footer = findViewById(R.id.footer);
        if(fromType == null) {
            footer.setVisibility(View.VISIBLE);
        }else {
            footer.setVisibility(View.GONE);
        }
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CropShapeAdapter(this.items, selfRef);
        adapter.setOnItemClickListener(new PathShapeItemClick(PathCropActivity.this));
        recyclerView.setAdapter(adapter);

        // The pref records whether the guide was shown; showManualDialog sets it to true, so the
        // guide appears only on the first visit.
        dialogShown = AppUtils.getPrefs().getBoolean("PATH_CROP_DIALOG_STATE");
        if(!dialogShown){
            showManualDialog();
        }

        // Preloads the popup that onBackPressed shows later under the same key.
        smartAppManager.loadPopup("ad_popup_back_to_homepage", null);

        EventBus.getDefault().register(this);
    }

    public final void showManualDialog(){
        final CropIntroDialog dialog = new CropIntroDialog(this, "图形抠图操作指南", "手绘任意形状，常用图形扣取形状内图片。", "path_crop", new CropIntroDialog.Listener() {
            @Override
            public void onSuccess(final CropIntroDialog dialog) {
                dialog.dismissAllowingStateLoss();
            }
        });
        dialog.show(getSupportFragmentManager(), "WorkingManualDialog");
        // The flag is written as soon as the dialog is shown, not when it is dismissed.
        AppUtils.putBooleanPref("PATH_CROP_DIALOG_STATE", true);
    }

    @Override
    public void onBackPressed() {
        if (fromType == null) {
            // PathCropFinishCallback receives this activity and runs once the popup is done.
            smartAppManager.showPopup("ad_popup_back_to_homepage", new PathCropFinishCallback(PathCropActivity.this));
        } else {
            finish();
        }
    }
    /**
     * Receives the ImageUri that ResultActivity posts when opened with EXTRA_OBDEDEX_FROM. It
     * returns the Uri as this screen's result and finishes; 0x00000001 is
     * FLAG_GRANT_READ_URI_PERMISSION, so the receiver may read it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImageUri event){
        // The event Uri is converted to a File and back to a Uri before it is returned.
        Uri uri = FileUtils.toUri(FileUtils.toFile(event.uri));

                Logger2.logResult(uri);
                Intent intent = new Intent();
                intent.setData(uri);
                intent.setFlags(0x00000001);
                setResult(RESULT_OK, intent);
                finish();

    }
}
