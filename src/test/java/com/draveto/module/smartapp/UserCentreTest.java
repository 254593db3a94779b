package com.draveto.module.smartapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;

import app.ads.ui.AssetUtils;
import app.net.ServerUrl;

import com.draveto.module.smartapp.style.defaultstyle.user.wechat.WXEntryActivity;
import com.lanbenia.obdedex.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The framework's user centre, from the crop program's settings, against the server stand-in. */
@Config(application = com.sysafen.crop.InitApp.class)
public class UserCentreTest extends FrameworkHost {

    /** The user centre opened from settings, on its phone login page (WeChat login comes first). */
    static Activity phoneLogin(Activity settings) throws Exception {
        // The user centre opens on WeChat login, so the phone login button switches it to the
        // phone form.
        tap(window(settings), "个人中心");
        Activity centre = next();
        tap(centre, R.id.phone_login);
        return centre;
    }

    /** Registers the number in the open user centre with the SMS code the stand-in sent. */
    static void register(Activity centre, String phone, String password) throws Exception {
        // Number first, then password: btn_next moves the form on to the fields that follow the
        // number.
        type(centre, R.id.edit_text_phone, phone);
        tap(centre, R.id.btn_next);
        type(centre, R.id.edit_text_password, password);
        tap(centre, R.id.btn_get_sms);
        type(centre, R.id.et_sms_code, server.lastSmsCode(phone));
        ((CheckBox) centre.findViewById(R.id.check_privacy)).setChecked(true);
        // The privacy box is ticked before registering; without it the page shows the terms prompt
        // instead, as the first test checks.
        tap(centre, R.id.btn_register);
    }

    /**
     * The same steps as register up to the password, then log-in in place of the SMS code and
     * checkbox.
     */
    static void logIn(Activity centre, String phone, String password) throws Exception {
        type(centre, R.id.edit_text_phone, phone);
        tap(centre, R.id.btn_next);
        type(centre, R.id.edit_text_password, password);
        tap(centre, R.id.btn_login);
    }

    @Test
    public void registerLogOutAndLogInAgain() throws Exception {
        Activity settings = SettingsTest.settings();
        Activity centre = phoneLogin(settings);
        type(centre, R.id.edit_text_phone, "13800000001");
        tap(centre, R.id.btn_next);
        type(centre, R.id.edit_text_password, "secret1");
        // With no SMS code and the box unticked, registering must stop at the terms prompt.
        tap(centre, R.id.btn_register);
        assertTrue("terms not agreed", screen(centre).contains("请先阅读并同意用户协议和隐私政策"));
        tap(centre, android.R.id.button1);

        // The abandoned centre is finished and a fresh one opened, so register starts from an
        // empty form.
        centre.finish();
        centre = phoneLogin(settings);
        register(centre, "13800000001", "secret1");
        assertTrue(server.log().toString(), server.log().stream().anyMatch(l -> l.contains("phone 13800000001 (framework)")));
        assertTrue(screen(centre).contains("13800000001"));
        assertTrue(AssetUtils.isLoggedIn(centre));

        tap(centre, R.id.btn_logout);
        // Confirming log-out finishes the centre and drops the logged-in state.
        tap(centre, android.R.id.button1);
        assertTrue(centre.isFinishing());
        assertFalse(AssetUtils.isLoggedIn(centre));

        centre = phoneLogin(settings);
        // A wrong password must leave the user logged out; the form stays on the password step, so
        // only the password is typed again.
        logIn(centre, "13800000001", "wrong");
        assertFalse("wrong password", AssetUtils.isLoggedIn(centre));
        type(centre, R.id.edit_text_password, "secret1");
        tap(centre, R.id.btn_login);
        assertTrue(AssetUtils.isLoggedIn(centre));
        assertTrue(screen(centre).contains("13800000001"));
    }

    @Test
    public void aLogoutThatFailsOnTheNetworkClosesItsLoadingDialog() throws Exception {
        Activity centre = phoneLogin(SettingsTest.settings());
        register(centre, "13800000009", "secret9");
        ServerUrl.base = "http://127.0.0.1:1";
        try {
            tap(centre, R.id.btn_logout);
            tap(centre, android.R.id.button1);
        } finally {
            ServerUrl.base = server.baseUrl();
        }
        // After the failure no dialog may still show, the centre stays open and the user stays
        // logged in.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertFalse(centre.isFinishing());
        assertTrue(AssetUtils.isLoggedIn(centre));
    }

    @Test
    public void resetThePasswordThenDeleteTheAccount() throws Exception {
        Activity settings = SettingsTest.settings();
        Activity centre = phoneLogin(settings);
        register(centre, "13800000002", "old-pass");
        tap(centre, R.id.btn_logout);
        tap(centre, android.R.id.button1);

        centre = phoneLogin(settings);
        type(centre, R.id.edit_text_phone, "13800000002");
        tap(centre, R.id.btn_next);
        // forget_pwd switches to the reset form, which takes an SMS code and the new password.
        tap(centre, R.id.forget_pwd);
        tap(centre, R.id.btn_get_sms);
        type(centre, R.id.et_sms_code, server.lastSmsCode("13800000002"));
        type(centre, R.id.edit_text_password, "new-pass");
        tap(centre, R.id.btn_reset_password);
        assertTrue(server.log().stream().anyMatch(l -> l.contains("password reset")));
        // The new password is typed again before logging in with it.
        type(centre, R.id.edit_text_password, "new-pass");
        tap(centre, R.id.btn_login);
        assertTrue(AssetUtils.isLoggedIn(centre));

        tap(centre, R.id.delete_user_container);
        // Confirming deletion finishes the centre; the same number must then reach the
        // registration form.
        tap(centre, android.R.id.button1);
        assertTrue(centre.isFinishing());
        centre = phoneLogin(settings);
        type(centre, R.id.edit_text_phone, "13800000002");
        tap(centre, R.id.btn_next);
        assertTrue("deleted: asked to register", centre.findViewById(R.id.btn_register) != null);
    }

    @Test
    public void weChatLoginAsksWeChatAndLogsInWithTheCodeItReturns() throws Exception {
        Activity settings = SettingsTest.settings();
        tap(window(settings), "个人中心");
        Activity centre = next();
        tap(centre, R.id.btn_wechat_login);
        assertTrue("terms not agreed", screen(centre).contains("请先阅读并同意用户协议和隐私政策"));
        tap(centre, android.R.id.button1);
        ((CheckBox) centre.findViewById(R.id.check_privacy)).setChecked(true);
        // With the box ticked the login goes on to hand its request to the WeChat SDK, which fails
        // with no WeChat app installed.
        tap(centre, R.id.btn_wechat_login);
        // No WeChat app here: the request cannot be handed over
        assertTrue(screen(centre).toString(), screen(centre).contains("sendReq failed"));
        tap(centre, android.R.id.button1);

        // WeChat's answer, as its SDK hands it to the framework's entry activity
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // WeChat's answer is built by hand: errCode 0 marks success and code is what the framework
        // sends on to the server.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wx-code-1";
        // Calling onResp on the entry activity takes the place of the WeChat app returning; idle
        // lets the framework's login request and the centre's refresh run.
        entry.onResp(resp);
        idle();
        assertTrue(server.log().toString(), server.log().stream().anyMatch(l -> l.contains("(WeChat)")));
        assertTrue(AssetUtils.isLoggedIn(centre));
        // Only a user logged in through WeChat is expected to see the nickname row.
        assertTrue("personal info of a WeChat user", centre.findViewById(R.id.wechat_nickname_container).isShown());
    }
}
