/*
 * Runs the membership purchase screen: onCreate binds the views, shows a LoadingDialog and
 * asynchronously requests the pay configuration, handing the response and dialog to
 * VipPayConfigLoader, with retryConfigLoad as the retry path. update wires every listener and
 * fills the three package cards from payConfig, so payConfig must be set before refresh/update
 * runs. A purchase flows from open_vip through the repeat-purchase check to checkLoginThenPay,
 * which shows either the login dialog or the PayDialog. EventBus events for a WeChat payment and
 * for dialog login re-query the user and post refresh tasks, while handlePaySuccess closes the pay
 * dialog.
 */
package com.lanbenia.obdedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.obdedex.core.AppUtils;
import app.obdedex.core.PayConfigUrls;
import app.obdedex.core.UserManager;
import app.ui.listener2.ViewTouchListener;
import app.ui.listener2.VipCheckRunnable;
import app.ui.listener2.VipInfoCloseTask;
import app.ui.listener2.VipInfoRefreshTask2;
import app.ui.listener2.VipPayConfigLoader;
import app.ui.listener2.VipPayRefreshTask;
import app.ui.listener2.VipRefreshRunnable;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;
import app.ui.dialog.PayDialog;
import app.ui.dialog.TopMarginUpdater;
import app.ui.dialog.WxLoginDialog;
import app.ui.click.ClickListener;
import app.backup.MediaUtils2;
import app.backup.MembershipUtils;
import app.backup.UserInfoCallback;
import app.net.HttpClient;
import app.remotedata.DefaultStylePageUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.BaseActivity;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.events.CallBackDialogLoginEvent;
import com.lanbenia.obdedex.data.events.PaySuccessEvent;
import com.lanbenia.obdedex.data.events.WechatPaySuccessEvent;
import com.lanbenia.obdedex.data.events.WxSdkLoginEvent;
import com.lanbenia.obdedex.data.model.PayConfig;
import com.lanbenia.obdedex.data.model.PayHistory;
import com.lanbenia.obdedex.data.model.UserInfoRT;

import okhttp3.Request;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipInfoActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = VipInfoActivity.class.getSimpleName();

    public View userImgView;
    public ImageView headImageView;
    public TextView userNameView;
    public TextView vipTimeView;
    public TextView openVipView;
    public TextView serviceAgreementView;
    public TextView yTitleView,jTitleView,nTitleView,yPriceView,jPriceView,nPriceView,yUpView,jUpView,nUpView;
    public View yueLayout,jiLayout,nianLayout;
    public View yImage,jImage,nImage;

    public WxLoginDialog loginDialog;
    public PayDialog payDialog;

    /**
     * The pay dialog's listener: its pay button orders the plan rechargeType for this screen.
     */
    public class PayConfirmListener implements PayDialog.PayDialogListener {
        public final VipInfoActivity activity = VipInfoActivity.this;
        public final String rechargeType;

        public PayConfirmListener(String rechargeType) {
            this.rechargeType = rechargeType;
        }
    }

    public PayConfig payConfig;
    /**
     * Read from the launching intent (false when absent); when true, a completed payment or a
     * member's login posts PaySuccessEvent, and a payment also finishes this screen.
     */
    public boolean fromOtherSource;

    /**
     * Index 0, 1 or 2 into payConfig.getPayType; it starts at 0, so open_vip buys the first
     * package until the user picks another.
     */
    public int selectedPackage=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromOtherSource=getIntent().getBooleanExtra("EXTRA_VIP_INFO_FROM_OTHER",false);
        setContentView(R.layout.activity_vip_info);

        // The toolbar back action and onBackPressed both route through showQuestionnaire, so
        // leaving the screen may first show the survey prompt.
        setBackListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                showQuestionnaire();
            }
        });

        userImgView=findViewById(R.id.user_img);
        headImageView=findViewById(R.id.head_img_iv);
        userNameView=findViewById(R.id.user_name);

        // The account label shows the WeChat nickname for a WeChat login and the phone number
        // otherwise; refreshPriceViews repeats this choice once the user is known to be logged in.
        UserManager.loadHeadImageIfAlive(self,headImageView);
        if(UserManager.isWxLogin()){
            userNameView.setText(new StringBuilder("账号：").append(UserManager.getUserInfo().getWxNickname()).toString());
        }else {
            userNameView.setText(new StringBuilder("账号：").append(UserManager.getUserInfo().getPhoneNum()).toString());
        }
        vipTimeView=findViewById(R.id.vip_time);
        openVipView=findViewById(R.id.open_vip);
        serviceAgreementView=findViewById(R.id.vip_service_agreement);
        yTitleView=findViewById(R.id.y_title);
        jTitleView=findViewById(R.id.j_title);
        nTitleView=findViewById(R.id.n_title);
        yPriceView=findViewById(R.id.y_price);
        jPriceView=findViewById(R.id.j_price);
        nPriceView=findViewById(R.id.n_price);

        yUpView=findViewById(R.id.y_up);
        jUpView=findViewById(R.id.j_up);
        nUpView=findViewById(R.id.n_up);

        yueLayout=findViewById(R.id.yue_layout);
        jiLayout=findViewById(R.id.ji_layout);
        nianLayout=findViewById(R.id.nian_layout);
        yImage=findViewById(R.id.y_image);
        jImage=findViewById(R.id.j_image);
        nImage=findViewById(R.id.n_image);

        // The dialog stays open until the config loader or retryConfigLoad dismisses it, which
        // blocks interaction before payConfig exists.
        LoadingDialog loadingDialog=new LoadingDialog(self);
        loadingDialog.show();

        Request request=new Request.Builder().url(PayConfigUrls.getPayConfigUrl()).build();
        // enqueue returns at once, so onCreate finishes and the listeners are attached later, not
        // here.
        HttpClient.HttpClientHolder.instance.getClient().newCall(request).enqueue(new VipPayConfigLoader(this,loadingDialog));

        statistics.logEvent("um_event_vip_page_count");

        EventBus.getDefault().register(this);
    }

    /**
     * Counts failed config loads for retryConfigLoad; it is never reset, so the limit applies to
     * the activity's whole lifetime.
     */
    public int loadRetryCount=0;

    // retries loading the pay config up to three times, one second apart
    public static void retryConfigLoad(VipInfoActivity activity,LoadingDialog dialog){
        // Trace: calls one, two and three raise the count to 1, 2 and 3 and each schedule
        // VipRefreshRunnable 1000 ms later; the fourth call reaches 4, closes the dialog and shows
        // a network-error toast. The no-argument Handler binds to the calling thread's Looper, so
        // this must run on a thread that has one.
        activity.loadRetryCount++;
        if(activity.loadRetryCount<4){
            new Handler().postDelayed(new VipRefreshRunnable(activity,dialog),1000);
        }else{
            dialog.dismiss();
            ToastUtils.showShort("网络异常");
        }
    }

    /**
     * Called only through the static refresh, so listeners are attached only after the config has
     * loaded; clicks that arrive earlier cannot reach onClick with a null payConfig.
     */
    private void update() {
        openVipView.setOnClickListener(this);
        userImgView.setOnClickListener(this);
        serviceAgreementView.setOnClickListener(this);

        findViewById(R.id.yue_layout).setOnClickListener(this);
        findViewById(R.id.ji_layout).setOnClickListener(this);
        findViewById(R.id.nian_layout).setOnClickListener(this);
        findViewById(R.id.pay_history).setOnClickListener(this);

        // One ViewTouchListener instance, holding the root layout, is shared by all the views
        // below.
        ViewGroup root = findViewById(R.id.main);

        ViewTouchListener touchListener = new ViewTouchListener(this, root);
        findViewById(R.id.ll).setOnTouchListener(touchListener);
        findViewById(R.id.top).setOnTouchListener(touchListener);
        findViewById(R.id.top).setOnTouchListener(touchListener);
        findViewById(R.id.yue_layout).setOnTouchListener(touchListener);
        findViewById(R.id.ji_layout).setOnTouchListener(touchListener);
        findViewById(R.id.nian_layout).setOnTouchListener(touchListener);
        findViewById(R.id.open_vip).setOnTouchListener(touchListener);

        refreshPriceViews();

        // The server query refreshes the cached user, and the follow-up UI work is handed to
        // VipInfoRefreshTask2 through InitApp.runOnMainThread.
        UserManager.queryUserInfo(self, new UserInfoCallback() {
            @Override
            public void onUserInfo(UserInfoRT userInfoRS) {
                InitApp.runOnMainThread(new VipInfoRefreshTask2(VipInfoActivity.this));
            }
        });
    }

    @Override
    public void onBackPressed() {
        showQuestionnaire();
    }

    @Override
    public void onClick(View view) {
        // The first switch handles package selection and pay history before the fast-click gate,
        // so rapid package taps are never dropped.
        switch (view.getId()){
            case R.id.yue_layout:
                HashMap<String,Object> hashMap=new HashMap<>();
                hashMap.put("pay_id",payConfig.getPayType(0));
                statistics.logEvent("um_event_vip_package_count",hashMap);
                selectPackage(0);
                return;
            case R.id.ji_layout:
                HashMap<String,Object> hashMap2=new HashMap<>();
                hashMap2.put("pay_id",payConfig.getPayType(1));
                statistics.logEvent("um_event_vip_package_count",hashMap2);
                selectPackage(1);
                return;
            case R.id.nian_layout:
                HashMap<String,Object> hashMap3=new HashMap<>();
                hashMap3.put("pay_id",payConfig.getPayType(2));
                statistics.logEvent("um_event_vip_package_count",hashMap3);
                selectPackage(2);
                return;
            // break, not return: pay history then falls through to the fast-click check and the
            // second switch, where no case matches it.
            case R.id.pay_history:
                Intent intent = new Intent(self, PayHistoryActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
        }

        // When MediaUtils2.isFastClick() reports true, the avatar, pay and agreement taps are
        // ignored, which keeps a double tap from opening two dialogs.
        if (MediaUtils2.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            // The avatar only offers login; checkLoginThenPay with null never opens the pay
            // dialog, even after login.
            case R.id.user_img:
                if(!UserManager.getUserInfo().isLogin()){
                    checkLoginThenPay(null);
                }
                return;
            case R.id.open_vip:
                statistics.logEvent("um_event_click_paybutton_count");
                String payType = payConfig.getPayType(selectedPackage);
                // a pay type that may not be repeated is only allowed if it is not in the pay history yet
                boolean allowed = true;
                if (!payConfig.isAllowRepeat(payType)) {
                    List<PayHistory> payHistoryList = UserManager.getUserInfo().getPayHistoryList();
                    // With an empty history the loop does not run and allowed stays true.
                    for (PayHistory payHistory : payHistoryList) {
                        if (payType.equals(payHistory.getRechargeType())) {
                            allowed = false;
                            break;
                        }
                    }
                }
                if (allowed) {
                    checkLoginThenPay(payConfig.getPayType(selectedPackage));
                }else {
                    ToastUtils.showShort("不允许重复购买");
                }
                return;
            case R.id.vip_service_agreement:
                DefaultStylePageUtils.openVipContractPage(self);
                return;
        }
    }

    /**
     * Shows a new loading dialog, re-queries the user so membership reflects the payment, then
     * hands the dialog to VipCheckRunnable on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WechatPaySuccessEvent event) {
        final LoadingDialog loadingDialog=new LoadingDialog(self);
        loadingDialog.show();

        UserManager.queryUserInfo(self, new UserInfoCallback() {
            @Override
            public void onUserInfo(UserInfoRT userInfoRS) {
                InitApp.runOnMainThread(new VipCheckRunnable(VipInfoActivity.this,loadingDialog));
            }
        });
    }

    /**
     * Only type 4, the value checkLoginThenPay's WeChat button posts in WxSdkLoginEvent, is
     * handled; other types return at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallBackDialogLoginEvent event) {
        switch (event.getType()) {
            default:
                return;
            case 4:
                // Acts only while this screen's login dialog is showing, so a type-4 login
                // finished with the dialog closed is ignored.
                if(loginDialog!=null&&loginDialog.isShowing()){
                    loginDialog.dismiss();
                    HashMap<String, Object> value_phone = new HashMap<>();
                    value_phone.put("from", "会员中心");
                    statistics.logEvent("um_event_login_success", value_phone);
                    if (fromOtherSource) {
                        statistics.logEvent("um_event_login_from_vip_resource");
                    }
                    // A user who is already a member after logging in, on a screen opened from
                    // another source, is reported as a pay success without buying.
                    if (MembershipUtils.isMember()&&fromOtherSource) {
                        EventBus.getDefault().post(new PaySuccessEvent());
                    }
                    InitApp.runOnMainThread(new VipPayRefreshTask(this));
                }
                return;
        }
    }

    public final void showQuestionnaire(){
        // Once either flag is stored, back simply calls goBack(false) with no prompt.
        if(AppUtils.getPrefs().getBoolean("KEY_SCORE_TASK_QUESTION_TIPS")||AppUtils.getPrefs().getBoolean("KEY_SCORE_TASK_QUESTION_ANSWER")){
            goBack(false);
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(self, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onRightClick(ConfirmDialog dialog) {
                dialog.dismiss();
                statistics.logEvent("um_event_vip_question_popup_click_write");
                startActivity(new Intent(self,AnswerActivity.class));
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                // Posted to the main handler so VipInfoCloseTask runs after this click returns and
                // the survey activity has been started.
                InitApp.mainHandler.post(new VipInfoCloseTask(VipInfoActivity.this));
            }

            @Override
            public void onLeftClick(ConfirmDialog dialog) {
                statistics.logEvent("um_event_vip_question_popup_click_cancel");
                dialog.dismiss();
                // The tips flag was stored when this dialog was shown, so this recursive call
                // takes the early goBack branch rather than showing the dialog again.
                showQuestionnaire();
            }
        });
        dialog.contentView.setText("对我们的会员价格/权益有疑问吗？填写调查问卷获得喵币，喵币可以兑换VIP哦！");
        dialog.contentView.post(new TopMarginUpdater(dialog));
        dialog.leftButton.setText("关闭");
        dialog.rightButton.setText("填写");
        dialog.show();
        // Stored as soon as the prompt appears, whichever button is pressed, so it appears at most
        // once while the preference is kept.
        AppUtils.putBooleanPref("KEY_SCORE_TASK_QUESTION_TIPS",true);
        statistics.logEvent("um_event_vip_question_popup");
    }

    /**
     * Expects payDialog to have been set by showPayDialog, because it is dismissed
     * unconditionally.
     */
    public static void handlePaySuccess(VipInfoActivity activity) {
        if (activity.fromOtherSource) {
            activity.statistics.logEvent("um_event_pay_from_vip_resource");
        }
        activity.refreshPriceViews();

        // When fromOtherSource is false the screen stays open, and refreshPriceViews above has
        // already switched it to the renewal wording and end date.
        activity.payDialog.dismiss();
        if (activity.fromOtherSource) {
            EventBus.getDefault().post(new PaySuccessEvent());
            activity.finish();
        }
    }

    public static void refresh(VipInfoActivity activity) {
        activity.update();
    }

    /**
     * True when the last checkLoginThenPay call named a pay type (open_vip), false when it came
     * from the avatar with null.
     */
    public boolean payRequested;

    /**
     * Logged in with a null type does nothing; logged in with a type opens the pay dialog
     * directly; logged out always shows a new login dialog and stores it in loginDialog for the
     * type-4 event handler.
     */
    public final void checkLoginThenPay(String payType) {
        payRequested = payType != null;
        if (!UserManager.getUserInfo().isLogin()) {

            loginDialog = new WxLoginDialog(self, false, new WxLoginDialog.WxLoginListener() {
                @Override
                public void onWxLogin(WxLoginDialog dialog) {
                    // Posted sticky so a subscriber that registers after the post still receives
                    // it.
                    EventBus.getDefault().postSticky(new WxSdkLoginEvent(4));
                }

                @Override
                public void onClose(WxLoginDialog dialog) {
                    dialog.dismiss();
                    statistics.logEvent("um_event_cancel_sign_button_count");
                }

                @Override
                public void onPhoneLogin(WxLoginDialog dialog) {
                    // The phone path leaves the dialog open and tags the login screen with
                    // EXTRA_FROM_VIP.
                    Intent intent = new Intent(self, LoginRegisterActivity.class);
                    intent.putExtra("EXTRA_FROM_VIP", true);
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            });

            HashMap<String, Object> value_phone = new HashMap<>();
            value_phone.put("from", "会员中心");
            statistics.logEvent("um_event_login_popup", value_phone);

            loginDialog.show();
        } else if (payType != null) {
            showPayDialog(payType);
        }
    }

    /**
     * Builds a new PayDialog each time, replacing the field; its listener keeps the pay type, so
     * the chosen package is fixed even if selectedPackage changes while it is open.
     */
    public final void showPayDialog(String payType) {
        double price = payConfig.getPrice(payType);
        payDialog = new PayDialog(self, price, new PayConfirmListener(payType));
        payDialog.show();
    }

    /**
     * For example, item 1 sets selectedPackage to 1, resets all three cards to ui_qx_14 with
     * hidden marks, then gives only the middle card ui_qx_13, a visible mark and fresh texts for
     * getPayType(1).
     */
    public final void selectPackage(int item){
        selectedPackage=item;
        String type=payConfig.getPayType(item);

        // The button says renew for a current member and open otherwise, and shows the selected
        // package's price.
        openVipView.setText(String.format("支付%s元%s",payConfig.getPriceString(type), MembershipUtils.isMember()?"续费":"开通"));

        yueLayout.setBackgroundResource(R.drawable.ui_qx_14);
        jiLayout.setBackgroundResource(R.drawable.ui_qx_14);
        nianLayout.setBackgroundResource(R.drawable.ui_qx_14);


        yImage.setVisibility(View.INVISIBLE);
        jImage.setVisibility(View.INVISIBLE);
        nImage.setVisibility(View.INVISIBLE);

        if(selectedPackage== 0){
            yImage.setVisibility(View.VISIBLE);
            yueLayout.setBackgroundResource(R.drawable.ui_qx_13);
            yTitleView.setText(payConfig.getNameDisplay(type));
            yPriceView.setText(payConfig.getPriceString(type));
            yUpView.setText(payConfig.getOriginalPriceDisplay(type));
        }else if(selectedPackage==1){
            jImage.setVisibility(View.VISIBLE);
            jiLayout.setBackgroundResource(R.drawable.ui_qx_13);
            jTitleView.setText(payConfig.getNameDisplay(type));
            jPriceView.setText(payConfig.getPriceString(type));
            jUpView.setText(payConfig.getOriginalPriceDisplay(type));
        }else if(selectedPackage==2){
            nImage.setVisibility(View.VISIBLE);
            nianLayout.setBackgroundResource(R.drawable.ui_qx_13);
            nTitleView.setText(payConfig.getNameDisplay(type));
            nPriceView.setText(payConfig.getPriceString(type));
            nUpView.setText(payConfig.getOriginalPriceDisplay(type));
        }
    }

    /**
     * Fills all three cards from payConfig, then rewrites the button and account area from the
     * current login and membership state; an earlier selectPackage call is kept in the button
     * price through selectedPackage.
     */
    public final void refreshPriceViews() {
        yTitleView.setText(payConfig.getNameDisplay(payConfig.getPayType(0)));
        yPriceView.setText(payConfig.getPriceString(payConfig.getPayType(0)));
        yUpView.setText(String.format("￥%s/月",payConfig.getMonthAvgString(payConfig.getPayType(0))));
        yUpView.setText(payConfig.getOriginalPriceDisplay(payConfig.getPayType(0)));

        jPriceView.setText(payConfig.getPriceString(payConfig.getPayType(1)));
        jTitleView.setText(payConfig.getNameDisplay(payConfig.getPayType(1)));
        jUpView.setText(payConfig.getOriginalPriceDisplay(payConfig.getPayType(1)));

        nPriceView.setText(payConfig.getPriceString(payConfig.getPayType(2)));
        nTitleView.setText(payConfig.getNameDisplay(payConfig.getPayType(2)));
        nUpView.setText(payConfig.getOriginalPriceDisplay(payConfig.getPayType(2)));
        // Starts with the open wording; the member branch below overwrites it with the renewal
        // wording and the same price.
        openVipView.setText(String.format("支付%s元开通", payConfig.getPriceString(payConfig.getPayType(selectedPackage))));

        if (UserManager.getUserInfo().isLogin()) {
            if(UserManager.isWxLogin()){
                userNameView.setText(new StringBuilder("账号：").append(UserManager.getUserInfo().getWxNickname()).toString());
            }else {
                userNameView.setText(new StringBuilder("账号：").append(UserManager.getUserInfo().getPhoneNum()).toString());
            }
            // Members see the formatted MembershipUtils end date; a logged-in non-member has the
            // line hidden, while a logged-out user keeps its current visibility.
            if (MembershipUtils.isMember()) {
                openVipView.setText(String.format("支付%s元续费", payConfig.getPriceString(payConfig.getPayType(selectedPackage))));
                vipTimeView.setVisibility(View.VISIBLE);
                vipTimeView.setText(new StringBuilder("VIP有效期至：").append(AppUtils.formatDate(MembershipUtils.getMembershipEnd())).toString());
            } else {
                vipTimeView.setVisibility(View.GONE);
            }
        } else {
            userNameView.setText("未登录");
        }
        UserManager.loadHeadImageIfAlive(self,headImageView);
    }

}
