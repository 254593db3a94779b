/*
 * Lets the user pick an export size for a picture (normal, HD or custom) and starts saving it. The
 * constructor derives the preset sizes from the preview's aspect ratio and seeds the selected size
 * with the normal one. The right button saves at once for members or mode 0; otherwise it shows a
 * confirm dialog offering a rewarded ad or the membership screen. The EventBus registration lasts
 * from construction until dismiss, and a payment event closes that prompt.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import app.backup.DialogTaskHelper;
import app.backup.MediaUtils2;
import app.backup.MembershipUtils;
import app.edit.PageDocument;
import common.util.FileUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.BaseActivityAbstract;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.events.PaySuccessEvent;
import com.lanbenia.obdedex.data.model.db.AccountsTable;
import com.lanbenia.obdedex.ui.activity.VipInfoActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SavePictureDialog extends Dialog implements View.OnClickListener{

    public static final String TAG = SavePictureDialog.class.getSimpleName();

    public BaseActivityAbstract activity;
    public PageDocument exporter;
    public AccountsTable account;

    /**
     * dismiss compares this with DESTROYED; when they are equal, the window is dismissed even if
     * the activity is finishing.
     */
    public Lifecycle.State state = null;

    public TextView leftButton;

    public TextView rightButton;

    public RadioButton normalRadio;
    public RadioButton hdRadio;
    public RadioButton customRadio;

    public TextView normalPixelText;

    public TextView hdPixelText;

    public View customPixelLayout;

    public EditText widthInput;
    public EditText heightInput;

    public TextWatcher widthWatcher;
    public TextWatcher heightWatcher;

    /**
     * Starts at the normal size; saveImage refuses to continue while either value is zero.
     */
    public int selectedWidth;
    public int selectedHeight;

    public int normalWidth;
    public int normalHeight;

    public int hdWidth;
    public int hdHeight;

    public int spareWidth;
    public int spareHeight;

    /**
     * 0 lets a non-member save without the prompt. 1 selects the HD prompt text, and any other
     * value selects the custom text.
     */
    public int saveType = 0;

    /**
     * Kept so onMessageEvent can close the prompt once payment succeeds.
     */
    public ConfirmDialog vipDialog;

    public SavePictureDialog(BaseActivityAbstract activity, AccountsTable account, PageDocument exporter) {
        super(activity, R.style.BaseDialog);
        setContentView(R.layout.dialog_save_picture);
        // Neither the back key nor a tap outside closes this dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        this.activity = activity;
        this.account = account;
        this.exporter = exporter;

        activity.getLifecycle().addObserver(new LifecycleDismissObserver(this));

        leftButton = findViewById(R.id.btn_left);
        rightButton = findViewById(R.id.btn_right);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        normalRadio = findViewById(R.id.normal);
        hdRadio = findViewById(R.id.hd);
        customRadio = findViewById(R.id.custom);

        TextView normalDescText = findViewById(R.id.normal_desc);
        TextView hdDescText = findViewById(R.id.hd_desc);
        TextView customDescText = findViewById(R.id.custom_desc);
        normalPixelText = findViewById(R.id.normal_pixel);
        hdPixelText = findViewById(R.id.hd_pixel);
        customPixelLayout = findViewById(R.id.pixel_custom);
        widthInput = findViewById(R.id.width);
        heightInput = findViewById(R.id.height);

        widthWatcher = new WidthWatcher(this);
        heightWatcher = new HeightWatcher(this);

        heightInput.addTextChangedListener(heightWatcher);
        widthInput.addTextChangedListener(widthWatcher);

        normalRadio.setOnCheckedChangeListener(new ModeFirstCheckListener(this));
        hdRadio.setOnCheckedChangeListener(new ModeSecondCheckListener(this));
        customRadio.setOnCheckedChangeListener(new ModeThirdCheckListener(this));

        // A tap on a whole row goes through onClick, which checks that row's radio button.
        findViewById(R.id.normal_layout).setOnClickListener(this);
        findViewById(R.id.hd_layout).setOnClickListener(this);
        findViewById(R.id.custom_layout).setOnClickListener(this);

        // Example: an 800 x 600 preview gives 1440 x 1080 for normal and 1920 x 1440 for HD.
        // Integer division truncates, so a 1000 x 333 preview gives 1440 x 479 and 1920 x 639.
        Bitmap preview = FileUtils.decodeBitmap(this.account.getPreview());
        normalWidth = 1440;
        normalHeight = 1440*preview.getHeight()/preview.getWidth();
        hdWidth = 1920;
        hdHeight = 1920*preview.getHeight()/preview.getWidth();

        normalPixelText.setText(String.format("%s x %s", normalWidth, normalHeight));
        hdPixelText.setText(String.format("%s x %s", hdWidth, hdHeight));

        selectedWidth = normalWidth;
        selectedHeight = normalHeight;

        EventBus.getDefault().register(this);
    }

    public final void saveImage() {
        // A zero in either dimension shows a toast and leaves the dialog open.
        if(selectedWidth == 0 || selectedHeight == 0) {
            ToastUtils.showShort("图片分辨率不合法");
            return;
        }

        // The dialog is dismissed before saving starts, which also unregisters it from EventBus.
        // SaveSuccessToast is the follow-up task.
        dismiss();
        DialogTaskHelper.runWithDialog(activity, new SaveBitmapRunnable(this), SaveSuccessToast.INSTANCE);
    }

    @Override
    public void dismiss() {
        // Hides the keyboard that the width or height fields may have opened for this window.
        MediaUtils2.hideKeyboardForWindow(getWindow());

        // dismiss can be reached from several paths, so registration is checked before
        // unregistering.
        if(EventBus.getDefault().isRegistered(this)) {
            Log.d(TAG, "EventBus Unregister");
            EventBus.getDefault().unregister(this);

        }

        // super.dismiss runs when state is DESTROYED, or otherwise only while the activity exists
        // and is not finishing. In any other case the window is left as it is.
        if(state == Lifecycle.State.DESTROYED) {
            super.dismiss();
        }else if(activity != null && !activity.isFinishing()) {
            super.dismiss();
        }

    }

    @Override
    public void onClick(View v) {
        if(v == null) {
            return;
        }

        int viewId = v.getId();

        // A row tap clears all three radios and checks only the tapped one. It returns before the
        // fast-click check, so row taps are never throttled.
        if(viewId == R.id.normal_layout || viewId == R.id.hd_layout || viewId == R.id.custom_layout) {
            normalRadio.setChecked(false);
            hdRadio.setChecked(false);
            customRadio.setChecked(false);

            switch (v.getId()) {
                case R.id.normal_layout:
                    normalRadio.setChecked(true);
                    break;
                case R.id.hd_layout:

                    hdRadio.setChecked(true);

                    break;
                case R.id.custom_layout:
                    customRadio.setChecked(true);
                    break;
            }

            return;
        }

        // Only the two buttons reach this point; a click that isFastClick flags is dropped.
        if(MediaUtils2.isFastClick()){
            return;
        }

        switch (v.getId()) {
            case R.id.btn_left:
                dismiss();
                break;
            case R.id.btn_right:

                // Members and mode 0 save at once; any other mode falls through to the prompt.
                if(MembershipUtils.isMember() || saveType == 0){
                    saveImage();

                    break;
                }

                // Ad availability is captured once. The prompt content, the left label and the
                // left-click branch all follow this value.
                final boolean hasAd = activity.adManager.hasReward("ad_reward_save_high_definition_photo");

                if(hasAd){
                    activity.adManager.preloadReward("ad_reward_save_high_definition_photo", null);
                }

                // Inside this anonymous SaveImageListener, this refers to the listener, so
                // SaveHdPhotoCallback receives the listener and not the outer dialog.
                vipDialog = new ConfirmDialog(activity, new SaveImageListener(this) {
                    @Override
                    public void onLeftClick(ConfirmDialog dialog) {
                        if(hasAd){
                            activity.analytics.logEvent("um_event_vip_alert_ad");
                            boolean isOk = activity.adManager.showRewardAd("ad_reward_save_high_definition_photo", new SaveHdPhotoCallback(this, dialog));

                            // A false return means no ad was shown, so another preload is
                            // requested.
                            if(!isOk) {
                                activity.adManager.preloadReward("ad_reward_save_high_definition_photo", null);
                            }
                        }else{
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onRightClick(ConfirmDialog dialog) {
                        // Opens the membership screen with a slide animation and leaves this
                        // prompt open; a PaySuccessEvent closes it.
                        Intent intent = new Intent(activity, VipInfoActivity.class);
                        intent.putExtra("EXTRA_VIP_INFO_FROM_OTHER", true);

                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

                        activity.analytics.logEvent("um_event_vip_alert_confirm");
                    }

                });

                // Example: saveType 1 with an ad gives save_hd_tips, and saveType 2 without an ad
                // gives save_custom_tips_no_ad.
                vipDialog.setContent(hasAd ? activity.getString(saveType == 1 ? R.string.save_hd_tips : R.string.save_custom_tips) : activity.getString(saveType == 1 ? R.string.save_hd_tips_no_ad : R.string.save_custom_tips_no_ad));
                vipDialog.leftButton.setText(hasAd ? activity.getString(R.string.watch_ad) : activity.getString(R.string.cancel));
                vipDialog.rightButton.setText(activity.getString(R.string.bug_vip));
                vipDialog.setCancelable(true);
                vipDialog.show();

                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PaySuccessEvent event) {
        if(vipDialog != null) {
            vipDialog.dismiss();
        }
    }


}
