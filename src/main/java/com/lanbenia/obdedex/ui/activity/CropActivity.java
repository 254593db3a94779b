/*
 * Lets the user pick a photo frame or shape for an image, or send the image to a crop screen, and
 * then returns a file path to the caller. Every frame and shape sits in one list, and the two tabs
 * refill a filtered list for the adapter. A VIP-only choice made by a non-member opens a confirm
 * dialog, which offers a reward ad or the VIP info screen. A PaySuccessEvent from EventBus closes
 * that dialog. Crop screens start with request code 7, and onActivityResult replaces imagePath
 * before returning it; frame crops are saved on a background thread.
 */
package com.lanbenia.obdedex.ui.activity;

import android.util.Log;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.backup.DialogTaskHelper;
import app.backup.MediaUtils2;
import app.backup.MembershipUtils;
import app.backup.adapter.BaseAdapter2;
import common.util.FileUtils;
import app.common.util.log.Logger2;
import app.photoframe.PhotoFrameSaver;
import app.support.common.helper.StringFormatter;
import app.ui.click.ClickListener;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;
import app.ui.listener2.AdRewardCallback2;
import app.ui.listener2.CropLoadTask;
import app.ui.listener2.CropPageInit;
import app.ui.listener2.CropRewardListener;
import app.ui.listener2.CropSaveCallback;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.BaseActivity;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.events.PaySuccessEvent;
import com.lanbenia.obdedex.data.model.CropOption;
import com.draveto.module.photoframe.PhotoFrameView;
import com.sysafen.crop.ui.activity.BrushCropActivity;
import com.sysafen.crop.ui.activity.PathCropActivity;
import com.sysafen.crop.ui.activity.StandardCropActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class CropActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = CropActivity.class.getSimpleName();
    /**
     * Set from the EXTRA_SELECT_LOCAL_IMG_PATH extra and overwritten with the cropped file's path
     * in onActivityResult; returnResult sends whatever it holds at that moment.
     */
    public String imagePath;
    public PhotoFrameView photoFrameView;
    public Bitmap bitmap;
    /**
     * Holds every frame and shape. Each tab switch clears selectedOptions and refills it with only
     * shapes or only non-shapes, so the two kinds never mix in it.
     */
    public List<CropOption> options = new ArrayList<>();
    public List<CropOption> selectedOptions = new ArrayList<>();
    public BaseAdapter2<CropOption> optionAdapter;
    public View photoFrameTab, shapeTab;
    public RecyclerView recyclerView;
    /**
     * Set only by the tab handlers in onClick: true after the shape tab is chosen, false after the
     * frame tab.
     */
    public boolean isShapeMode;
    public View standardCropView, brushCropView;
    /**
     * Keeps the latest VIP prompt so onMessageEvent can dismiss it after a payment; each new
     * prompt replaces the reference.
     */
    public ConfirmDialog vipDialog;

    /**
     * The VIP prompt before a VIP crop screen: its reward ad (AdRewardCallback2) opens the crop
     * screen.
     */
    public abstract class UnlockListener implements ConfirmDialog.ConfirmListener {
        public final CropActivity activity = CropActivity.this;
    }

    /**
     * The VIP prompt before a VIP frame or shape: its reward ad (CropRewardListener) applies it.
     */
    public abstract class VipDialogListener implements ConfirmDialog.ConfirmListener {
        public final CropActivity activity = CropActivity.this;
    }

    /**
     * Opens the named crop screen straight away for members and for every name except
     * "BrushCropActivity", which is the only gated one. Otherwise it builds the VIP prompt. If a
     * reward ad is available, the left button plays it; if not, the left button just closes the
     * dialog.
     */
    public final void cropWithVipCheck(String str) {
        if (MembershipUtils.isMember() || !Objects.equals(str, "BrushCropActivity")) {
            startCropActivity(str);
            return;
        }
        // The same flag decides the preload, the dialog text and the left button label. The ad is
        // preloaded only when one is already reported available.
        final boolean hasReward = adManager.hasReward("ad_reward_vip_resource");
        if (hasReward) {
            adManager.preloadReward("ad_reward_vip_resource", null);
        }

        this.vipDialog = new ConfirmDialog(this.self, new UnlockListener() {
            @Override
            public void onLeftClick(ConfirmDialog dialog) {
                if (hasReward) {
                    final LoadingDialog loadingDialog = new LoadingDialog(CropActivity.this.self);
                    TextView textView = loadingDialog.tipView;
                    if (textView != null) {
                        textView.setText("加载中...");
                    }
                    loadingDialog.show();
                    CropActivity.this.self.analytics.logEvent("um_event_vip_alert_ad");

                    AdManager adManager = CropActivity.this.adManager;
                    // A false return from showRewardAd triggers a preload so a later tap can
                    // succeed. AdRewardCallback2 receives the listener, the loading dialog, the
                    // VIP dialog and the screen name.
                    boolean loading = adManager.showRewardAd("ad_reward_vip_resource", new AdRewardCallback2(this, loadingDialog, dialog, str));
                    if (!loading) {
                        CropActivity.this.adManager.preloadReward("ad_reward_vip_resource", null);
                    }
                } else {
                    dialog.dismiss();
                }
            }

            @Override
            public void onRightClick(ConfirmDialog dialog) {
                // This handler opens VIP info with the EXTRA_VIP_INFO_FROM_OTHER flag and a
                // slide-in animation, but does not dismiss the dialog itself.
                Intent intent = new Intent(CropActivity.this.self, VipInfoActivity.class);
                intent.putExtra("EXTRA_VIP_INFO_FROM_OTHER", true);
                CropActivity.this.startActivity(intent);
                CropActivity.this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                CropActivity.this.analytics.logEvent("um_event_vip_alert_confirm");
            }
        });
        this.vipDialog.setContent(getString(hasReward ? R.string.vip_resource_tips : R.string.vip_resource_tips_no_ad));
        this.vipDialog.leftButton.setText(getString(hasReward ? R.string.watch_ad : R.string.cancel));
        this.vipDialog.rightButton.setText(getString(R.string.bug_vip));
        this.vipDialog.setCancelable(true);
        this.vipDialog.show();
        this.analytics.logEvent("um_event_vip_alert");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 7, the one used by startCropActivity, with resultCode -1
        // (RESULT_OK). If the crop is cancelled, or the URI does not resolve to an existing file,
        // the screen stays open and the old path is kept.
        if (requestCode == 7 && resultCode == -1) {
            Uri editImageUri = null;
            if (data != null) {
                editImageUri = data.getData();
            }
            File file;
            if (editImageUri != null && (file = FileUtils.getFile(editImageUri)) != null && file.exists()) {
                imagePath = file.getAbsolutePath();
                returnResult();
            }
        }
    }

    /**
     * Sends imagePath back under EXTRA_CROP_LOCAL_IMG_PATH with RESULT_OK and closes the screen.
     */
    public final void returnResult() {
        Intent data = new Intent();
        data.putExtra("EXTRA_CROP_LOCAL_IMG_PATH", imagePath);
        setResult(-1, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Logs the same event and name as choosing the default option and returns imagePath
        // unchanged, so backing out still delivers RESULT_OK rather than a cancel.
        HashMap params = StringFormatter.mapOf("name", "不使用");
        self.analytics.logEvent("um_event_cut_by_photo_frame", params);
        returnResult();
    }

    @Override
    public void onClick(View view) {
        // Tab clicks skip the fast-click guard; every other button is throttled by
        // MediaUtils2.isFastClick.
        if (view.getId() != R.id.photo_frame && view.getId() != R.id.shape) {
            if (MediaUtils2.isFastClick()) {
                return;
            }

            int id = view.getId();
            // The brush and standard buttons both go through cropWithVipCheck, which gates only
            // the brush screen.
            if (id != R.id.brush_crop) {
                if (id == R.id.finish) {
                    CropOption selectOption = null;
                    // Scans the full options list, not just the visible tab, and takes the first
                    // option marked selected.
                    for (CropOption option : options) {
                        if (option.isSelect()) {
                            selectOption = option;
                            break;
                        }
                    }
                    // Order matters. No selection shows a toast, and the default option returns
                    // the image unchanged. Non-VIP options, and any option for a member, go
                    // straight to cropWithPhotoFrame. Only a VIP option for a non-member reaches
                    // the prompt.
                    if (selectOption == null) {
                        ToastUtils.showShort("请选择一个相框或者形状");
                    } else if (selectOption.isDefault()) {
                        HashMap params = StringFormatter.mapOf("name", "不使用");
                        self.analytics.logEvent("um_event_cut_by_photo_frame", params);
                        returnResult();
                    } else if (!selectOption.isVip() || MembershipUtils.isMember()) {
                        cropWithPhotoFrame(selectOption);
                    } else {
                        final boolean hasReward = adManager.hasReward("ad_reward_vip_resource");
                        if (hasReward) {
                            adManager.preloadReward("ad_reward_vip_resource", null);
                        }

                        // Copied into a final local so the anonymous listener can pass it to
                        // CropRewardListener.
                        final CropOption vipOption = selectOption;
                        this.vipDialog = new ConfirmDialog(this.self, new VipDialogListener() {
                            @Override
                            public void onLeftClick(ConfirmDialog dialog) {
                                if (hasReward) {
                                    LoadingDialog loadingDialog = new LoadingDialog(CropActivity.this.self);
                                    TextView textView = loadingDialog.tipView;
                                    if (textView != null) {
                                        textView.setText("加载中...");
                                    }
                                    loadingDialog.show();
                                    CropActivity.this.self.analytics.logEvent("um_event_vip_alert_ad");

                                    AdManager adManager = CropActivity.this.adManager;
                                    // Same flow as the crop-screen prompt, except
                                    // CropRewardListener gets the chosen option instead of a
                                    // screen name.
                                    boolean loading = adManager.showRewardAd("ad_reward_vip_resource", new CropRewardListener(this, loadingDialog, dialog, vipOption));
                                    if (!loading) {
                                        CropActivity.this.adManager.preloadReward("ad_reward_vip_resource", null);
                                    }
                                } else {
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onRightClick(ConfirmDialog dialog) {
                                Intent intent = new Intent(CropActivity.this.self, VipInfoActivity.class);
                                intent.putExtra("EXTRA_VIP_INFO_FROM_OTHER", true);
                                CropActivity.this.startActivity(intent);
                                CropActivity.this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                                CropActivity.this.analytics.logEvent("um_event_vip_alert_confirm");
                            }
                        });
                        this.vipDialog.setContent(getString(hasReward ? R.string.vip_resource_tips : R.string.vip_resource_tips_no_ad));
                        this.vipDialog.leftButton.setText(getString(hasReward ? R.string.watch_ad : R.string.cancel));
                        this.vipDialog.rightButton.setText(getString(R.string.bug_vip));
                        this.vipDialog.setCancelable(true);
                        this.vipDialog.show();
                        this.analytics.logEvent("um_event_vip_alert");
                    }
                } else if (id == R.id.standard_crop) {
                    cropWithVipCheck("StandardCropActivity");
                }
            } else {
                cropWithVipCheck("BrushCropActivity");
            }
            return;
        }
        int id2 = view.getId();
        if (id2 != R.id.photo_frame) {
            // Nothing is rebuilt when the tapped tab is already selected, so repeated taps leave
            // the list alone.
            if (id2 == R.id.shape && !shapeTab.isSelected()) {
                this.isShapeMode = true;
                photoFrameTab.setSelected(false);
                shapeTab.setSelected(true);
                selectedOptions.clear();
                for (CropOption option : options) {
                    if (option.isShape()) {
                        selectedOptions.add(option);
                    }
                }
                optionAdapter.notifyDataSetChanged();
            }
        } else if (!photoFrameTab.isSelected()) {
            this.isShapeMode = false;
            photoFrameTab.setSelected(true);
            shapeTab.setSelected(false);
            selectedOptions.clear();
            for (CropOption option : options) {
                if (!option.isShape()) {
                    selectedOptions.add(option);
                }
            }
            optionAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When hasExtras() is false, the method returns before setContentView and before
        // registering with EventBus.
        if (!hasExtras()) {
            return;
        }
        Intent intent = getIntent();
        // The path extra is assigned inside the check. A null intent or an empty path finishes the
        // screen through finishWithAnimation(false).
        boolean argsOK = (intent != null && !TextUtils.isEmpty(this.imagePath = intent.getStringExtra("EXTRA_SELECT_LOCAL_IMG_PATH")));
        if (!argsOK) {
            finishWithAnimation(false);
            return;
        }
        Logger2.log(Log.DEBUG, TAG, this.imagePath);
        setContentView(R.layout.activity_crop);

        // 绑定返回按钮
        setBackListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                HashMap params = StringFormatter.mapOf("name", "不使用");
                CropActivity.this.self.analytics.logEvent("um_event_cut_by_photo_frame", params);
                CropActivity.this.returnResult();
            }
        });
        // Page loading runs through DialogTaskHelper with CropLoadTask and CropPageInit. EventBus
        // registration follows, so only a screen that got this far receives PaySuccessEvent.
        DialogTaskHelper.runWithDialog(this.self, new CropLoadTask(this), new CropPageInit(this));
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread. Closes the VIP prompt after a payment succeeds, and does nothing if
     * no prompt was ever created.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PaySuccessEvent event) {
        Dialog dialog = this.vipDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Resolves the image through MediaUtils2.getAccountImageFile, picks the crop activity by name
     * and logs one event per known name. An unrecognised name still opens StandardCropActivity but
     * logs nothing.
     */
    public final void startCropActivity(String str) {
        try {
            final File accountImageFile = MediaUtils2.getAccountImageFile(self, imagePath);
            final Uri uri = FileUtils.toUri(accountImageFile);
            Class activity = StandardCropActivity.class;
            if (str.equals("PathCropActivity")) {
                activity = PathCropActivity.class;
                HashMap<String, Object> params = new HashMap<>();
                params.put("name", str);
                self.analytics.logEvent("um_event_cut_by_photo_frame", params);
            } else if (str.equals("StandardCropActivity")) {
                activity = StandardCropActivity.class;
                self.analytics.logEvent("um_event_standard_cut");
            } else if (str.equals("BrushCropActivity")) {
                activity = BrushCropActivity.class;
                self.analytics.logEvent("um_event_precise_cut");
            }

            Intent intent2 = new Intent(this, activity);
            // The screen name string goes in as the intent's MIME type next to the image URI.
            intent2.setDataAndType(uri, str);
            startActivityForResult(intent2, 7);
        } catch (Exception e3) {
            e3.printStackTrace();
        }

    }

    /**
     * Logs the option's preview as the event name inside a try that ignores any exception, so
     * analytics cannot stop the save.
     */
    public final void cropWithPhotoFrame(CropOption option) {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("name", option.getPreview());
            self.analytics.logEvent("um_event_cut_by_photo_frame", params);
        } catch (Exception unused) {
        }

        LoadingDialog progress = new LoadingDialog(self);
        progress.show();
        Context applicationContext = this.getApplicationContext();
        // 在后台线程保存相框图片
        AsyncTask.execute(new PhotoFrameSaver(photoFrameView, applicationContext, new CropSaveCallback(this, progress)));
    }

}
