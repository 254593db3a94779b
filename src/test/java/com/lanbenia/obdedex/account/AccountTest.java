/*
 * Drives the account screens from the launcher through AccountHost's helpers against the local
 * server. The screens covered are registration, phone and WeChat login, logout, password reset,
 * account deletion, avatar change and the privacy page. A test reaches a screen by tapping real
 * views, reads SMS codes from server.lastSmsCode, and uses otherDevice to change the same
 * account's server state through a separate session. Results are checked through the activity each
 * tap opens, the latest toast, UserManager's user info, the prefs and the server log. Each test
 * uses its own phone number.
 */
package com.lanbenia.obdedex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import app.backup.CommonUtils;
import app.net.ServerUrl;
import app.obdedex.core.AppUtils;
import app.obdedex.core.UserManager;

import app.ads.ui.AboutFragment;
import app.ads.ui.FeedbackFragment;

import c.a.a.m.fragment.WebFragment;

import com.draveto.module.smartapp.base.SmartFragmentActivity;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.db.AccountsTable;
import com.lanbenia.obdedex.ui.activity.ForgetPwdActivity;
import com.lanbenia.obdedex.ui.activity.LoginActivity;
import com.lanbenia.obdedex.ui.activity.LoginRegisterActivity;
import com.lanbenia.obdedex.ui.activity.MainActivity;
import com.lanbenia.obdedex.ui.activity.PersonalCenterActivity;
import com.lanbenia.obdedex.ui.activity.PrivacyPolicyMoreActivity;
import com.lanbenia.obdedex.ui.activity.RegisterActivity;
import com.lanbenia.obdedex.ui.activity.ScoreTaskActivity;
import com.lanbenia.obdedex.ui.activity.ShareDetailActivity;
import com.lanbenia.obdedex.ui.activity.SyncDataActivity;
import com.lanbenia.obdedex.ui.activity.VipInfoActivity;
import com.lanbenia.obdedex.wxapi.WXEntryActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/** Issue 11: the account screens from the program's start against the server stand-in. */
public class AccountTest extends AccountHost {

    /** An entry of the logged-out user centre registers a new number, then opens. */
    @Test
    public void registerFromTheUserCentre() throws Exception {
        Activity centre = userCentre();
        assertTrue(screen(centre).contains("点击登录"));
        Activity register = phoneEntry(centre, "13800000001");
        assertTrue(register instanceof RegisterActivity);
        // Tapping register with the terms unticked is refused with the terms toast before anything
        // else is checked; the screen stays open for the full registration below.
        tap(register, R.id.register);
        assertEquals("请勾选《服务条款》和《隐私政策》", toast());
        // The register helper starts again from the centre with the same number, then fills in the
        // SMS code, the password and the ticked box.
        Activity opened = register(centre, "13800000001", "pw-one");
        assertTrue(opened instanceof PersonalCenterActivity);
        assertTrue(screen(opened).contains("13800000001"));
        // back finishes the personal centre and resumes the user centre, whose account line must
        // now show the number.
        assertTrue(screen(back(opened, centre)).contains("账号：13800000001"));
    }

    /** The "点击登录" title logs in by phone (the dialog's code 0) and the centre then shows the account. */
    @Test
    public void titleLogsInByPhone() throws Exception {
        String phone = "13800000007";
        // These two calls create the account beforehand, with the password sent as CommonUtils.md5
        // of "pw". Because of that, the phone entry below leads to the password login screen
        // rather than registration.
        otherDevice("/api/user/send_sms_verify_code/", "phone_num", phone);
        otherDevice("/api/user/login/", "phone_num", phone, "verify_code", server.lastSmsCode(phone), "password", CommonUtils.md5("pw"));
        Activity centre = userCentre();
        tap(centre, R.id.user_title);
        Activity loginRegister = tap(dialog(), R.id.go_phone_login);
        type(loginRegister, R.id.et_phone, phone);
        Activity login = tap(loginRegister, R.id.next);
        type(login, R.id.et_pwd, "pw");
        tap(login, R.id.phone_login);
        assertTrue(!dialog().isShowing());
        // The centre is resumed by hand so that its account line is refreshed after the login.
        assertTrue(screen(resume(centre)).contains("账号：" + phone));
    }

    /** Logged in, each entry of the user centre opens its screen. */
    @Test
    public void userCentreEntriesOpenTheirScreens() throws Exception {
        Activity centre = loggedInCentre("13800000009");
        // Granted up front, so any storage or media permission check behind the entries passes
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_MEDIA_LOCATION);
        // Each pair holds a view id name and the screen it should open. Fragment screens are named
        // by their fragment class.
        String[][] entries = {
                {"user_info", PersonalCenterActivity.class.getName()}, {"vip_info", VipInfoActivity.class.getName()},
                {"user_feedback_info", FeedbackFragment.class.getName()}, {"about", AboutFragment.class.getName()},
                {"privacy_info", PrivacyPolicyMoreActivity.class.getName()}, {"data_sync", SyncDataActivity.class.getName()},
                {"share", ShareDetailActivity.class.getName()}, {"score", ScoreTaskActivity.class.getName()}};
        for (String[] entry : entries) {
            // The id is looked up by name at run time. press only records the started intent, so
            // every entry is tapped on the same centre.
            Intent opened = press(centre.findViewById(centre.getResources().getIdentifier(entry[0], "id", centre.getPackageName())));
            // Fragment-hosted screens carry the fragment class in extra_fragment_class_name; the
            // others are checked by component. The entry name is the assertion message so that a
            // failure names its entry.
            String screen = opened.getStringExtra("extra_fragment_class_name");
            assertEquals(entry[0], entry[1], screen != null ? screen : opened.getComponent().getClassName());
        }
    }

    /** For a WeChat account, logging out leads to the login screen offering WeChat again. */
    @Test
    public void weChatAccountLogsOutToWeChatLogin() throws Exception {
        Activity centre = userCentre();
        tap(centre, R.id.user_title);
        // The terms must be ticked before the WeChat button accepts the tap.
        tick(dialog(), R.id.check_privacy);
        tap(dialog(), R.id.go_wx_login);
        weChatReply("wx-code-2");
        Activity personal = tap(resume(centre), R.id.user_info);
        assertTrue(shows(personal, "微信用户"));
        tap(personal, R.id.tv_logout);
        // btn_right confirms the logout dialog.
        Activity login = tap(dialog(), R.id.btn_right);
        assertTrue(login instanceof LoginActivity);
        assertEquals(View.VISIBLE, login.findViewById(R.id.layout_wx).getVisibility());
    }

    /** Sign-up and login refusals: no number, a wrong SMS code. */
    @Test
    public void emptyNumberAndWrongCodeAreRefused() throws Exception {
        Activity centre = userCentre();
        tap(centre, R.id.user_info);
        Activity loginRegister = tap(dialog(), R.id.go_phone_login);
        // With no number typed, next opens nothing, so tap returns null.
        assertNull(tap(loginRegister, R.id.next));
        assertEquals("请输入手机号", toast());
        Activity register = phoneEntry(centre, "13800000002");
        tap(register, R.id.btn_get_sms);
        // This always picks a code other than the real one. For example, if the server sent
        // "000000", "111111" is typed; otherwise "000000" is typed.
        type(register, R.id.et_sms_code, "000000".equals(server.lastSmsCode("13800000002")) ? "111111" : "000000");
        type(register, R.id.et_pwd, "pw");
        tick(register, R.id.check_privacy);
        // The wrong code keeps the register screen open and starts nothing.
        assertNull(tap(register, R.id.register));
        assertEquals("验证码错误或已失效", toast());
        assertTrue(!UserManager.getUserInfo().isLogin());
    }

    /** Logout, then back in with the password (a wrong one refused), then in the user centre again. */
    @Test
    public void logoutThenLoginWithPassword() throws Exception {
        Activity centre = userCentre();
        Activity personal = register(centre, "13800000003", "pw-three");
        tap(personal, R.id.tv_logout);
        Activity login = tap(dialog(), R.id.btn_right);
        assertTrue(login instanceof LoginActivity);
        assertTrue(!UserManager.getUserInfo().isLogin());
        // Only the password is typed; the login screen is reached after logout, and the number is
        // not entered again here.
        type(login, R.id.et_pwd, "wrong");
        assertNull(tap(login, R.id.phone_login));
        assertEquals("密码错误", toast());
        type(login, R.id.et_pwd, "pw-three");
        // The right password opens MainActivity.
        assertTrue(tap(login, R.id.phone_login) instanceof MainActivity);
        assertTrue(UserManager.getUserInfo().isLogin());
    }

    /**
     * Login by SMS code: while the password screen is open, the number was deleted and signed up again by
     * SMS code on another device, so the password is answered 422 and the code row takes its place.
     */
    @Test
    public void passwordRefused422SwitchesToSmsCode() throws Exception {
        String phone = "13800000004";
        otherDevice("/api/user/send_sms_verify_code/", "phone_num", phone);
        // The account first exists with a password, so the phone entry below shows the password
        // row.
        otherDevice("/api/user/login/", "phone_num", phone, "verify_code", server.lastSmsCode(phone), "password", "0123456789abcdef0123456789abcdef");
        Activity centre = userCentre();
        Activity login = phoneEntry(centre, phone);
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_pwd).getVisibility());
        // The delete call sends only the package name and acts on the session cookie that
        // otherDevice kept from the login above.
        otherDevice("/api/user/delete/");
        otherDevice("/api/user/send_sms_verify_code/", "phone_num", phone);
        // Signing up again with no password field leaves the new account without the old password.
        otherDevice("/api/user/login/", "phone_num", phone, "verify_code", server.lastSmsCode(phone));
        type(login, R.id.et_pwd, "anything");
        tap(login, R.id.phone_login);
        assertEquals("请使用短信验证码登录", toast());
        assertEquals(View.GONE, login.findViewById(R.id.et_pwd).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.verify_code_view).getVisibility());
        // This requests a new code, and lastSmsCode returns the latest code sent to the number.
        tap(login, R.id.btn_get_sms);
        type(login, R.id.et_sms_code, server.lastSmsCode(phone));
        tap(login, R.id.phone_login);
        assertTrue(UserManager.getUserInfo().isLogin());
        assertEquals(phone, UserManager.getUserInfo().getPhoneNum());
    }

    /** The forgotten password is reset with an SMS code, and the new one logs in. */
    @Test
    public void resetPasswordWithSmsCode() throws Exception {
        String phone = "13800000005";
        Activity centre = userCentre();
        // The number is registered, and the user logs out straight away so the login screen can be
        // reached.
        tap(register(centre, phone, "old-pw"), R.id.tv_logout);
        Activity login = tap(dialog(), R.id.btn_right);
        Activity forget = tap(login, R.id.tv_forget_pwd);
        assertTrue(forget instanceof ForgetPwdActivity);
        tap(forget, R.id.btn_get_sms);
        type(forget, R.id.et_sms_code, server.lastSmsCode(phone));
        type(forget, R.id.et_new_pwd, "new-pw");
        tap(forget, R.id.reset);
        // A successful reset finishes the forgot-password screen. The login screen under it stays
        // open and is used again below.
        assertTrue(forget.isFinishing());
        type(login, R.id.et_pwd, "new-pw");
        tap(login, R.id.phone_login);
        assertTrue(UserManager.getUserInfo().isLogin());
    }

    /** A reset that cannot reach the server closes its loading dialog and leaves the screen open. */
    @Test
    public void aResetThatFailsOnTheNetworkClosesItsLoadingDialog() throws Exception {
        String phone = "13800000015";
        Activity centre = userCentre();
        tap(register(centre, phone, "old-pw"), R.id.tv_logout);
        Activity forget = tap(tap(dialog(), R.id.btn_right), R.id.tv_forget_pwd);
        tap(forget, R.id.btn_get_sms);
        type(forget, R.id.et_sms_code, server.lastSmsCode(phone));
        type(forget, R.id.et_new_pwd, "new-pw");
        // The requests are pointed at a local port where the reset must fail. finally restores the
        // server's URL even if the tap throws.
        ServerUrl.base = "http://127.0.0.1:1";
        try {
            tap(forget, R.id.reset);
        } finally {
            ServerUrl.base = server.baseUrl();
        }
        // dialog() is the latest dialog, here the reset's loading dialog, which must be closed
        // after the failure.
        assertFalse(dialog().isShowing());
        assertFalse(forget.isFinishing());
    }

    /** WeChat needs the terms ticked; WeChat is absent, so its reply code is handed back as WeChat would. */
    @Test
    public void weChatLoginWithTheReplyCode() throws Exception {
        Activity centre = userCentre();
        tap(centre, R.id.user_title);
        // Without the tick, the WeChat button only shows the terms toast.
        tap(dialog(), R.id.go_wx_login);
        assertEquals("请勾选《服务条款》和《隐私政策》", toast());
        // The agreement link in the dialog starts a WebFragment screen, which press names without
        // opening it.
        Intent terms = press(dialog().findViewById(R.id.user_agreement_info));
        assertEquals(WebFragment.class.getName(), terms.getStringExtra("extra_fragment_class_name"));
        tick(dialog(), R.id.check_privacy);
        tap(dialog(), R.id.go_wx_login);
        // WeChat is not installed in the test device, so the request is refused with a toast. The
        // API object is still created, and the reply below needs it.
        assertEquals("您还未安装微信客户端", toast());
        assertTrue(InitApp.mApi != null);
        // A null target class sends the reply to the SDK's default wxapi.WXEntryActivity.
        assertTrue(weChatReply("wx-code-1") instanceof WXEntryActivity);
        assertEquals("微信登录成功", toast());
        // After a WeChat login, the last login type is 1; 0 is only the default for an absent key.
        assertEquals(1, AppUtils.getPrefs().getInt("KEY_LAST_LOGIN_TYPE", 0));
        assertTrue(screen(resume(centre)).get(0).startsWith("账号：微信用户"));
        // A second reply with a different code, while the first WeChat user is logged in, ends in
        // the mismatch toast.
        weChatReply("wx-code-of-someone-else");
        assertEquals("微信账号不匹配", toast());
    }

    /** As the WeChat app answers a SendAuth request, to the app's wxapi.WXEntryActivity. */
    static Activity weChatReply(String code) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "app_wx_login";
        // No target class is given, so the reply goes to the default entry activity.
        return weChatAnswer(resp, null);
    }

    /** Deleting the account logs out and removes every journal. */
    @Test
    public void deleteAccountRemovesJournals() throws Exception {
        Activity centre = userCentre();
        Activity personal = register(centre, "13800000006", "pw");
        // A local journal row is saved so that the deletion has one to remove, which the count of
        // 1 confirms.
        AccountsTable journal = new AccountsTable();
        journal.setUUID("j-1");
        journal.setTitle("日记");
        journal.setUpdateTs(1L);
        journal.saveAccounts();
        assertEquals(1, AccountsTable.queryAccountsCount());
        tap(personal, R.id.user_delete);
        // btn_right confirms the deletion.
        tap(dialog(), R.id.btn_right);
        assertTrue(personal.isFinishing());
        assertEquals(0, AccountsTable.queryAccountsCount());
        assertTrue(!UserManager.getUserInfo().isLogin());
        assertTrue(screen(back(personal, centre)).contains("点击登录"));
        // The server's log must record the deletion of the user.
        assertTrue(server.log().toString().contains("deleted user"));
    }

    /** A picked, cropped picture becomes the avatar (multipart upload), and reset puts the default back. */
    @Test
    public void avatarChangesAndResets() throws Exception {
        Activity personal = register(userCentre(), "13800000008", "pw");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_MEDIA_LOCATION);
        tap(personal, R.id.head_layout);
        // The local option names the picker activity without starting it.
        Intent picker = press(dialog().findViewById(R.id.local));
        assertEquals(PictureSelectorActivity.class.getName(), picker.getComponent().getClassName());
        // The picking and cropping are skipped. A 300×300 PNG is written to the cache, and its
        // path is handed to the picker's static result listener as the cropped file. This step
        // relies on the tap above having requested the picker.
        File cut = new File(personal.getCacheDir(), "cut.png");
        try (FileOutputStream out = new FileOutputStream(cut)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setCutPath(cut.getAbsolutePath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        idle();
        assertEquals("头像修改成功", toast());
        // The multipart upload appears in the server log as a count of bytes.
        assertTrue(server.log().toString().contains("bytes"));
        // The new avatar URL is served from the server's own base URL.
        assertTrue(UserManager.getUserInfo().getHeadImgUrl().startsWith(server.baseUrl()));
        tap(personal, R.id.head_layout);
        tap(dialog(), R.id.reset);
        assertEquals("头像重置成功", toast());
        // Resetting the avatar leaves an empty head image URL.
        assertEquals("", UserManager.getUserInfo().getHeadImgUrl());
    }

    /** The privacy page opens the user agreement and turns personalised ads off and on. */
    @Test
    public void privacyPageAgreementAndAdSwitch() throws Exception {
        Activity privacy = tap(userCentre(), R.id.privacy_info);
        assertTrue(privacy instanceof PrivacyPolicyMoreActivity);
        Activity agreement = tap(privacy, R.id.user_agreement_info);
        assertTrue(agreement instanceof SmartFragmentActivity);
        // adsConfig is read directly from the activity, and one tap on ads_layout must flip its
        // state.
        boolean before = ((PrivacyPolicyMoreActivity) privacy).adsConfig.isAdsEnabled();
        tap(privacy, R.id.ads_layout);
        assertEquals(!before, ((PrivacyPolicyMoreActivity) privacy).adsConfig.isAdsEnabled());
    }
}
