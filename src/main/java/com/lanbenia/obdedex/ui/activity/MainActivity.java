package com.lanbenia.obdedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.ads.ui.DefaultStyleConsentListener;
import app.backup.DialogTaskHelper;
import app.backup.MediaUtils2;
import app.backup.PushManager;
import app.net.HttpClient;
import app.obdedex.core.AppUtils;
import app.obdedex.core.TemplateIndexCallback;
import app.obdedex.core.UserManager;
import app.support.common.helper.StringFormatter;
import app.ui.dialog.ShareDialog;
import app.ui.dialog.SignNewTipsDialog;
import app.ui.dialog.SignTipsDialog;
import app.ui.dialog.WxLoginDialog;
import app.ui.listener2.DeepLinkSuccessListener;
import app.ui.listener2.MainAccountsCountTask;
import app.ui.listener2.MainCountUpdater;
import app.ui.listener2.MainLoadFailureListener;
import app.ui.listener2.PreCheckCallback2;

import com.huawei.agconnect.applinking.AGConnectAppLinking;
import com.lanbenia.obdedex.BaseActivity;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.events.CallBackDialogLoginEvent;
import com.lanbenia.obdedex.data.events.RecoveryAccountsEvent;
import com.lanbenia.obdedex.data.events.UpdateAccountsEvent;
import com.lanbenia.obdedex.data.events.WxSdkLoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;

import okhttp3.Request;

/**
 * Home of the journal app (CompanyConfig.activityClass): the number of saved journals and the ways
 * to the notebook, a new journal, the user centre and the daily sign-in. On start it takes up a
 * friend's invite (the app link that opened the app) or else offers the sign-in, checks the login
 * in the background, refreshes the template index and registers for push. Back offers the rate
 * dialog and the exit popup first, as the framework's home (DefaultStyleMainActivity) does.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = MainActivity.class.getSimpleName();

    public static final String TEMPLATE_INDEX_URL = "https://storage.example/app_resource/obdedex/template.json";

    /**
     * The number of saved journals, stored by MainAccountsCountTask and shown by MainCountUpdater.
     */
    public long lastTime;
    public TextView accountsCountView;
    /**
     * The login dialog this screen shows (sign-in or a friend's invite); a login's
     * CallBackDialogLoginEvent is acted on only while it is showing.
     */
    public WxLoginDialog wxLoginDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        accountsCountView = findViewById(R.id.accounts_count);
        findViewById(R.id.read).setOnClickListener(this);
        findViewById(R.id.write).setOnClickListener(this);
        findViewById(R.id.user_info).setOnClickListener(this);
        findViewById(R.id.sign_layout).setOnClickListener(this);

        // The first-day checks (questionnaire suggestion, guided login) count from here.
        if (AppUtils.getPrefs().getLong("KEY_FIRST_OPEN_APP_TS", 0L) == 0L) {
            AppUtils.putLongPref("KEY_FIRST_OPEN_APP_TS", System.currentTimeMillis());
        }

        EventBus.getDefault().register(this);
        refreshAccountsCount();

        smartAppManager.loadPopup("ad_popup_exit_app", null);
        smartAppManager.loadPopup("ad_popup_home_page", null);

        // An invite code IndexActivity took from the launch link is used once; otherwise the app
        // link is resolved, and without an invite the sign-in prompt follows.
        if (!TextUtils.isEmpty(InitApp.inviteCode)) {
            String code = InitApp.inviteCode;
            InitApp.inviteCode = null;
            handleDeepLink(code);
        } else {
            AGConnectAppLinking.getInstance().getAppLinking(this)
                    .addOnSuccessListener(new DeepLinkSuccessListener(this))
                    .addOnFailureListener(new MainLoadFailureListener(this));
        }

        checkLogin();
        loadTemplateIndex();
        new PushManager(this).registerPush();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFinishing()) {
            smartAppManager.showPopup("ad_popup_home_page", null);
        }
    }

    @Override
    public void onBackPressed() {
        // The rate dialog first, then the exit popup; the app is left only if neither was shown.
        if (checkRateCondition("rate_condition_exit_app")) return;
        if (smartAppManager.showPopup("ad_popup_exit_app", DefaultStyleConsentListener.instance)) return;
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (MediaUtils2.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.read) {
            startActivity(new Intent(self, AccountsListActivity.class));
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else if (id == R.id.write) {
            startActivity(new Intent(self, TemplateActivity.class));
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else if (id == R.id.user_info) {
            startActivity(new Intent(self, UserInfoActivity.class));
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else if (id == R.id.sign_layout) {
            loginSign();
        }
    }

    /**
     * Counts the saved journals in the background and shows "共N篇".
     */
    public final void refreshAccountsCount() {
        DialogTaskHelper.runWithDialog(self, new MainAccountsCountTask(this), new MainCountUpdater(this));
    }

    /**
     * A friend's invite: the invite dialog, whose accept button opens the WeChat login carrying the
     * code.
     */
    public final void handleDeepLink(String invitation) {
        new ShareDialog(self, new InviteDialogTarget(this, invitation)).show();
    }

    /**
     * The sign-in prompt, unless the user asked not to see it again or has signed in today. A user
     * who has never signed in gets SignNewTipsDialog; later reminders are SignTipsDialog, with its
     * "don't show again" box.
     */
    public final void showTipsSignDialog() {
        if (isFinishing() || AppUtils.getPrefs().getBoolean("KEY_NEVER_SIGN_TIPS")) {
            return;
        }
        long lastSignTs = AppUtils.getPrefs().getLong("KEY_LAST_SIGN_TS", 0L);
        if (lastSignTs == 0L) {
            new SignNewTipsDialog(self, new SignNewTipsTarget(this)).show();
        } else if (!AppUtils.isSameDay(lastSignTs, System.currentTimeMillis())) {
            new SignTipsDialog(self, new SignTipsTarget(this)).show();
        }
    }

    /**
     * Sign-in happens on the coins screen. A user who is not logged in logs in first; the login
     * (code 8, as for the coins entry of the user centre) then opens that screen.
     */
    public final void loginSign() {
        if (UserManager.getUserInfo().isLogin()) {
            MediaUtils2.openScoreTask(self, null);
            return;
        }
        wxLoginDialog = new WxLoginDialog(self, false, new WxLoginDialog.WxLoginListener() {
            @Override
            public void onWxLogin(WxLoginDialog dialog) {
                EventBus.getDefault().postSticky(new WxSdkLoginEvent(8));
            }

            @Override
            public void onPhoneLogin(WxLoginDialog dialog) {
                Intent intent = new Intent(self, LoginRegisterActivity.class);
                intent.putExtra("EXTRA_FROM_SCORE", true);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }

            @Override
            public void onClose(WxLoginDialog dialog) {
                dialog.dismiss();
                statsTracker.trackEvent("um_event_cancel_sign_button_count");
            }
        });
        HashMap<String, Object> params = StringFormatter.singleEntryMap("from", "签到");
        analytics.logEventWithArgs("um_event_login_popup", params);
        wxLoginDialog.show();
    }

    /**
     * A logged-in user's info is refreshed (an expired session leads to the re-login pre-check in
     * UserInfoCallback). A user whose session was lost without logging out or deleting the
     * account is pre-checked here, and PreCheckCallback2 routes to login or registration.
     */
    public final void checkLogin() {
        if (UserManager.getUserInfo().isLogin()) {
            UserManager.queryUserInfo(self, null);
            return;
        }
        if (AppUtils.getPrefs().getLong("KEY_USER_ID", 0L) != 0L
                && !AppUtils.getPrefs().getBoolean("KEY_LOGOUT_USER")
                && !AppUtils.getPrefs().getBoolean("KEY_DELETE_USER")) {
            HashMap<String, String> params = new HashMap<>();
            params.put("package_name", getPackageName());
            params.put("phone_num", UserManager.getUserInfo().getPhoneNum());
            HttpClient.HttpClientHolder.instance.post("https://account.example/api/user/pre_check/", params, new PreCheckCallback2(this));
        }
    }

    /**
     * Fetches the template index; TemplateIndexCallback keeps it under KEY_TEMP_INDEX_JSON.
     */
    public final void loadTemplateIndex() {
        Request request = new Request.Builder().url(TEMPLATE_INDEX_URL).build();
        HttpClient.HttpClientHolder.instance.getClient().newCall(request).enqueue(new TemplateIndexCallback(TEMPLATE_INDEX_URL));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateAccountsEvent event) {
        refreshAccountsCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RecoveryAccountsEvent event) {
        refreshAccountsCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallBackDialogLoginEvent event) {
        // Acted on only while this screen's login dialog is showing.
        if (wxLoginDialog == null || !wxLoginDialog.isShowing()) {
            return;
        }
        if (event.getType() == 8) {
            wxLoginDialog.dismiss();
            MediaUtils2.openScoreTask(self, null);
            analytics.logEventWithArgs("um_event_login_success", StringFormatter.singleEntryMap("from", "签到"));
        } else if (event.getType() == 6) {
            wxLoginDialog.dismiss();
            analytics.logEventWithArgs("um_event_login_success", StringFormatter.singleEntryMap("from", "好友邀请"));
        }
    }
}
