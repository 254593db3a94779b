/*
 * Shows the user's profile header and a menu of entries, some of which need the user to be logged
 * in. refreshUserInfo reads the login state from UserManager into isLoggedIn and switches the
 * header between the account view and a login prompt. It runs on create, on resume, after the
 * server query and on LoginEvent. When a guarded entry is tapped while logged out, a WxLoginDialog
 * opens. Its WeChat path posts a sticky WxSdkLoginEvent carrying a code, and a later
 * CallBackDialogLoginEvent of the same type dismisses the dialog and continues to that entry. Its
 * phone path opens LoginRegisterActivity with a flag naming the entry. loginDialog is the state
 * shared between the click and the callback.
 */
package com.lanbenia.obdedex.ui.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.obdedex.core.AppUtils;
import app.obdedex.core.UserManager;
import app.ui.dialog.WxLoginDialog;
import app.backup.MembershipUtils;
import app.backup.MediaUtils2;
import app.backup.UserInfoCallback;
import app.remotedata.DefaultStylePageUtils;
import app.support.common.helper.StringFormatter;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.BaseActivity;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.events.CallBackDialogLoginEvent;
import com.lanbenia.obdedex.data.events.LoginEvent;
import com.lanbenia.obdedex.data.events.WxSdkLoginEvent;
import com.lanbenia.obdedex.data.model.UserInfoRT;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_REQUEST_CODE = 0;
    public View userInfoView;
    public TextView userNameView;
    public TextView vipExpiryView;
    public ImageView headImage;
    public View userTitleView;
    public View vipInfoView;
    public View feedbackView;
    public View aboutView;
    public View dataSyncView;
    public View answerView;
    /**
     * Holds the most recently built login dialog. Each logged-out tap on a guarded entry replaces
     * it, and the CallBackDialogLoginEvent handler acts only while this dialog is still showing.
     */
    public WxLoginDialog loginDialog;
    public ImageView iv_user_login;
    /**
     * A cached login flag that only refreshUserInfo writes. Every click branch reads it, so it is
     * only as fresh as the last refresh.
     */
    public boolean isLoggedIn = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        userTitleView = findViewById(R.id.user_title);
        iv_user_login = findViewById(R.id.iv_user_login);

        headImage = findViewById(R.id.head_img_iv);
        userNameView = findViewById(R.id.tv_user_name);
        vipExpiryView = findViewById(R.id.vip_expira);
        userInfoView = findViewById(R.id.user_info);
        vipInfoView = findViewById(R.id.vip_info);
        feedbackView = findViewById(R.id.user_feedback_info);
        aboutView = findViewById(R.id.about);
        dataSyncView = findViewById(R.id.data_sync);
        answerView = findViewById(R.id.answer);

        // All views are looked up first because refreshUserInfo writes to answerView, headImage,
        // the name and VIP views, and the login icon.
        refreshUserInfo();

        userTitleView.setOnClickListener(this);
        userInfoView.setOnClickListener(this);
        vipInfoView.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        dataSyncView.setOnClickListener(this);

        findViewById(R.id.privacy_info).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.score).setOnClickListener(this);
        answerView.setOnClickListener(this);
        // Registering lets LoginEvent and CallBackDialogLoginEvent reach the subscribers below.
        EventBus.getDefault().register(this);
    }

    /**
     * Only the LoginEvent subscriber calls this. It just delegates to refreshUserInfo.
     */
    private void update() {
        refreshUserInfo();
    }

    /**
     * Used both by a logged-in user_info tap and by the type 5 login callback. The user_icon view
     * is the shared element, and its string resource is the transition name.
     */
    public final void openPersonalCenter() {
        Intent intent = new Intent(this, PersonalCenterActivity.class);
        View iconView = findViewById(R.id.user_icon);
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(self, iconView, getString(R.string.user_icon));
        startActivity(intent, options.toBundle());
    }

    @Override
    public void onClick(View v) {
        // Returns early when isFastClick reports true, so rapid repeated taps do not open screens
        // or dialogs twice.
        if (MediaUtils2.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            // Acts only when logged out. A logged-in user tapping the title gets no response.
            case R.id.user_title:
                if (!isLoggedIn) {
                    // Each guarded entry builds the same kind of dialog and differs only in the
                    // WeChat code and the phone extra. The codes are 0 here, 5 for user_info, 3
                    // for data_sync, 7 for share and 8 for score, and each matches a type branch
                    // in the CallBackDialogLoginEvent subscriber. Code 0 leads only to dismissing
                    // the dialog.
                    loginDialog = new WxLoginDialog(self, false, new WxLoginDialog.WxLoginListener() {
                        @Override
                        public void onWxLogin(WxLoginDialog wxLoginDialog) {
                            EventBus.getDefault().postSticky(new WxSdkLoginEvent(0));
                        }

                        @Override
                        public void onClose(WxLoginDialog wxLoginDialog) {
                            // Closing the dialog only dismisses it and logs the cancel.
                            // loginDialog keeps the reference, but isShowing then reports false,
                            // so a late callback does nothing.
                            wxLoginDialog.dismiss();
                            analytics.logEvent("um_event_cancel_sign_button_count");
                        }

                        @Override
                        public void onPhoneLogin(WxLoginDialog wxLoginDialog) {
                            // This path alone passes no "EXTRA_FROM_" flag, unlike the other four
                            // entries.
                            Intent intent = new Intent(self, LoginRegisterActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        }
                    });
                    // The "from" label records which entry opened the popup. The success handler
                    // logs the same label under um_event_login_success, so the two events can be
                    // paired.
                    HashMap<String, Object> args = StringFormatter.singleEntryMap(
                            "from", "点击登录");
                    analytics.logEventWithArgs("um_event_login_popup", args);
                    loginDialog.show();
                }
                break;
            case R.id.user_info:
                // Logged in goes straight to the personal center. Otherwise login code 5 resumes
                // to the same place after a WeChat login.
                if (isLoggedIn) {
                   openPersonalCenter();
                } else {
                    loginDialog = new WxLoginDialog(self, false, new WxLoginDialog.WxLoginListener() {
                        @Override
                        public void onWxLogin(WxLoginDialog wxLoginDialog) {
                            EventBus.getDefault().postSticky(new WxSdkLoginEvent(5));
                        }

                        @Override
                        public void onClose(WxLoginDialog wxLoginDialog) {
                            wxLoginDialog.dismiss();
                            analytics.logEvent("um_event_cancel_sign_button_count");
                        }

                        @Override
                        public void onPhoneLogin(WxLoginDialog wxLoginDialog) {
                            Intent intent = new Intent(self, LoginRegisterActivity.class);
                            // EXTRA_FROM_CENTER tells LoginRegisterActivity which entry sent the
                            // user.
                            intent.putExtra("EXTRA_FROM_CENTER", true);
                            startActivity(intent);
                            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        }
                    });
                    HashMap<String, Object> args = StringFormatter.singleEntryMap(
                            "from", "个人中心");
                    analytics.logEventWithArgs("um_event_login_popup", args);
                    loginDialog.show();
                }

                break;
            case R.id.vip_info:
                // No login check here. The VIP screen opens with the same shared-element
                // transition as openPersonalCenter.
                Intent intent = new Intent(this, VipInfoActivity.class);
               View iconView = findViewById(R.id.user_icon);
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(self, iconView, getString(R.string.user_icon));
                startActivity(intent, options.toBundle());
                break;
            case R.id.user_feedback_info:
                DefaultStylePageUtils.openFeedbackFragment(this);
                break;
            case R.id.about:
                DefaultStylePageUtils.openAboutFragment(this);
                break;
            case R.id.privacy_info:
                startActivity(new Intent(self, PrivacyPolicyMoreActivity.class));
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.data_sync:
                // Logged in starts the sync screen directly. Otherwise code 3 makes the callback
                // start it after a WeChat login.
                if (isLoggedIn) {
                    MediaUtils2.startSyncDataActivity(self);
                } else {
                    loginDialog = new WxLoginDialog(self, false, new WxLoginDialog.WxLoginListener() {
                        @Override
                        public void onWxLogin(WxLoginDialog wxLoginDialog) {
                            EventBus.getDefault().postSticky(new WxSdkLoginEvent(3));
                        }

                        @Override
                        public void onClose(WxLoginDialog wxLoginDialog) {
                            wxLoginDialog.dismiss();
                            analytics.logEvent("um_event_cancel_sign_button_count");
                        }

                        @Override
                        public void onPhoneLogin(WxLoginDialog wxLoginDialog) {
                            Intent intent = new Intent(self, LoginRegisterActivity.class);
                            intent.putExtra("EXTRA_FROM_SYNC", true);
                            startActivity(intent);
                            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        }
                    });
                    HashMap<String, Object> args = StringFormatter.singleEntryMap(
                            "from", "数据备份");
                    analytics.logEventWithArgs("um_event_login_popup", args);
                    loginDialog.show();
                }
                break;
            case R.id.share: { //邀请好友
                // Same guard pattern, with code 7. The type 7 callback opens ShareDetailActivity
                // just like the logged-in branch.
                if (isLoggedIn) {
                    startActivity(new Intent(self, ShareDetailActivity.class));
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                } else {
                    loginDialog = new WxLoginDialog(self, false, new WxLoginDialog.WxLoginListener() {
                        @Override
                        public void onWxLogin(WxLoginDialog wxLoginDialog) {
                            EventBus.getDefault().postSticky(new WxSdkLoginEvent(7));
                        }

                        @Override
                        public void onClose(WxLoginDialog wxLoginDialog) {
                            wxLoginDialog.dismiss();
                            analytics.logEvent("um_event_cancel_sign_button_count");
                        }

                        @Override
                        public void onPhoneLogin(WxLoginDialog wxLoginDialog) {
                            Intent intent = new Intent(self, LoginRegisterActivity.class);
                            intent.putExtra("EXTRA_FROM_SHARING", true);
                            startActivity(intent);
                            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        }
                    });
                    HashMap<String, Object> args = StringFormatter.singleEntryMap(
                            "from", "邀请好友");
                    analytics.logEventWithArgs("um_event_login_popup", args);
                    loginDialog.show();
                }
            }
            break;
            case R.id.score: { //积分兑换
                // Same guard pattern, with code 8. The type 8 callback calls openScoreTask with
                // the same arguments.
                if (isLoggedIn) {
                    MediaUtils2.openScoreTask(self, null);
                } else {
                    loginDialog = new WxLoginDialog(self, false, new WxLoginDialog.WxLoginListener() {
                        @Override
                        public void onWxLogin(WxLoginDialog wxLoginDialog) {
                            EventBus.getDefault().postSticky(new WxSdkLoginEvent(8));
                        }

                        @Override
                        public void onClose(WxLoginDialog wxLoginDialog) {
                            wxLoginDialog.dismiss();
                            analytics.logEvent("um_event_cancel_sign_button_count");
                        }

                        @Override
                        public void onPhoneLogin(WxLoginDialog wxLoginDialog) {
                            Intent intent = new Intent(self, LoginRegisterActivity.class);
                            intent.putExtra("EXTRA_FROM_SCORE", true);
                            startActivity(intent);
                            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        }
                    });
                    HashMap<String, Object> args = StringFormatter.singleEntryMap(
                            "from", "积分兑换");
                    analytics.logEventWithArgs("um_event_login_popup", args);
                    loginDialog.show();
                }
            }
            break;
            case R.id.answer: {
                // A true KEY_SCORE_TASK_QUESTION_ANSWER means the survey is done, so only a toast
                // is shown. The entry's visibility depends on a different pref,
                // KEY_SCORE_TASK_QUESTION_TIPS, set in refreshUserInfo.
                if (!AppUtils.getPrefs().getBoolean("KEY_SCORE_TASK_QUESTION_ANSWER")) {
                    analytics.logEvent("um_event_click_question_survey");
                    startActivity(new Intent(self, AnswerActivity.class));
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                } else {
                    ToastUtils.showShort("已完成问卷，不需要重复作答");
                }
            }
            break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent e) {
        update();
    }

    @Override
    public void onResume() {
        // Refreshes once at once from cached state, then again when queryUserInfo's callback
        // delivers the server result. The screen may therefore change twice per resume.
        super.onResume();
        refreshUserInfo();
        UserManager.queryUserInfo(self, new UserInfoCallback() {
            @Override
            public void onUserInfo(UserInfoRT rt) {
                refreshUserInfo();
            }
        });
    }

    public final void refreshUserInfo() {
        // Rechecked on each refresh, so a change to the tips pref shows up on the next resume or
        // login.
        answerView.setVisibility(AppUtils.getPrefs().getBoolean("KEY_SCORE_TASK_QUESTION_TIPS") ? View.VISIBLE : View.GONE);
        UserManager.loadHeadImageIfAlive(self, headImage);
        // Must be assigned before the branch below, and before any click reads it.
        isLoggedIn = UserManager.getUserInfo().isLogin();
        if (isLoggedIn) {
            iv_user_login.setVisibility(View.GONE);
            // A WeChat login shows the nickname. Any other login shows the phone number. Both
            // follow the same fixed prefix.
            if (UserManager.isWxLogin()) {
                userNameView.setText(StringFormatter.startBuilder("账号：").append(UserManager.getUserInfo().getWxNickname()).toString());
            } else {
                userNameView.setText(StringFormatter.startBuilder("账号：").append(UserManager.getUserInfo().getPhoneNum()).toString());
            }

            // Both branches set the text size and color. Switching from logged out (19sp, accent
            // color) to logged in (16sp, black) fully restores the look either way.
            userNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            userNameView.setTextColor(getResources().getColor(R.color.black));

            // The expiry line appears only for logged-in members and shows the membership end date
            // formatted by AppUtils.
            if (MembershipUtils.isMember()) {
                vipExpiryView.setVisibility(View.VISIBLE);
                vipExpiryView.setText(StringFormatter.startBuilder("VIP 有效期至").append(AppUtils.formatDate(MembershipUtils.getMembershipEnd())).toString());
            } else {
                vipExpiryView.setVisibility(View.GONE);
            }
        } else {
            // The logged-out branch hides the VIP line whatever the membership state, and shows
            // the login icon that the logged-in branch hides.
            iv_user_login.setVisibility(View.VISIBLE);
            userNameView.setText("点击登录");
            userNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            userNameView.setTextColor(getResources().getColor(R.color.color_FF7C79));
            vipExpiryView.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallBackDialogLoginEvent e) {

        if (e.getType() == 3) {
            if (loginDialog != null && loginDialog.isShowing()) {
                loginDialog.dismiss();
                MediaUtils2.startSyncDataActivity(self);
                HashMap<String, Object> args = new HashMap();
                args.put("from", "数据备份");
                analytics.logEventWithArgs("um_event_login_success", args);
            }
        } else if (e.getType() == 5) { //跳转个人中心
            if (loginDialog != null && loginDialog.isShowing()) {
                loginDialog.dismiss();
                openPersonalCenter();
                HashMap<String, Object> args = new HashMap();
                args.put("from", "个人中心");
                analytics.logEventWithArgs("um_event_login_success", args);
            }
        } else if (e.getType() == 0) { //登入成功
            // Type 0 comes from the title entry, so success only dismisses the dialog and logs.
            // The header is left to LoginEvent or the next resume.
            if (loginDialog != null && loginDialog.isShowing()) {
                loginDialog.dismiss();
                HashMap<String, Object> args = new HashMap();
                args.put("from", "点击登录");
                analytics.logEventWithArgs("um_event_login_success", args);

            }

        } else if (e.getType() == 7){
            if (loginDialog != null && loginDialog.isShowing()) {
                loginDialog.dismiss();
                startActivity(new Intent(self, ShareDetailActivity.class));
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                HashMap<String, Object> args = new HashMap();
                args.put("from", "邀请好友");
                analytics.logEventWithArgs("um_event_login_success", args);
            }
        } else if (e.getType() == 8){
            if (loginDialog != null && loginDialog.isShowing()) {
                loginDialog.dismiss();
                MediaUtils2.openScoreTask(self, null);
                HashMap<String, Object> args = new HashMap();
                args.put("from", "积分兑换");
                analytics.logEventWithArgs("um_event_login_success", args);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // goBack(true) runs only when checkRateCondition returns false. When it returns true, the
        // activity stays open.
        boolean result = checkRateCondition("rate_condition_exit_user_info");
        if (!result) {
            goBack(true);
        }
    }
}
