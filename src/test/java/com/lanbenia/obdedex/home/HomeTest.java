/*
 * Robolectric tests that drive the app's home screen the way a user would, starting from the
 * launcher. Each test calls `home` to pass the privacy consent and reach `MainActivity`, then taps
 * views with `click`. It follows each started screen with `next` and reads the showing dialog or
 * the latest toast. It then checks activity fields, `UserManager` state, preferences or the test
 * server's log. `next` pops started intents off a queue, so a test must follow every tap that
 * opens a screen before checking the next one.
 */
package com.lanbenia.obdedex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import app.obdedex.core.AppUtils;
import app.obdedex.core.UserManager;
import app.ui.dialog.ShareDialog;
import app.ui.dialog.SignNewTipsDialog;
import app.ui.dialog.SignTipsDialog;
import app.ui.dialog.WxLoginDialog;
import app.ui.listener2.WxLoginDialogListener;

import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.AccountsListActivity;
import com.lanbenia.obdedex.ui.activity.InviteDialogTarget;
import com.lanbenia.obdedex.ui.activity.LoginActivity;
import com.lanbenia.obdedex.ui.activity.LoginRegisterActivity;
import com.lanbenia.obdedex.ui.activity.MainActivity;
import com.lanbenia.obdedex.ui.activity.ScoreTaskActivity;
import com.lanbenia.obdedex.ui.activity.TemplateActivity;
import com.lanbenia.obdedex.ui.activity.UserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Issue 8: the home screen's jobs, from the program's start. */
public class HomeTest extends Screens {

    @Test
    public void homeCountsSavedJournals() throws Exception {
        // `home(null)` opens without a link, so no invite dialog gets in the way of the count
        // label.
        MainActivity home = home(null);
        assertEquals("共0篇", home.accountsCountView.getText().toString());
        writeBlank(home, "一", "第一篇");
        writeBlank(home, "二", "第二篇");
        // The label is read on the same home instance after both saves, so it must update without
        // relaunching the home.
        assertEquals("共2篇", home.accountsCountView.getText().toString());
    }

    @Test
    public void homeOpensNotebookNewJournalUserCentreAndSignIn() throws Exception {
        MainActivity home = home(null);
        click(home.findViewById(R.id.read));
        // Each tap is followed by `next`, which consumes that tap's intent and builds the screen;
        // skipping one would make the following assertion see the wrong activity.
        assertTrue(next() instanceof AccountsListActivity);
        click(home.findViewById(R.id.write));
        assertTrue(next() instanceof TemplateActivity);
        click(home.findViewById(R.id.user_info));
        assertTrue(next() instanceof UserInfoActivity);
        // Not logged in: sign-in asks to log in first; by phone it opens the login for the coins screen.
        click(home.findViewById(R.id.sign_layout));
        // With nobody logged in, the sign area shows this dialog instead of starting a screen.
        assertTrue(dialog() instanceof WxLoginDialog);
        click(dialog().findViewById(R.id.go_phone_login));
        // Reads the intent through the home's shadow without building the login screen, because
        // only its target and extra are checked.
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginRegisterActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("EXTRA_FROM_SCORE", false));
    }

    @Test
    public void signInLogsInFirstThenOpensCoins() throws Exception {
        MainActivity home = home(null);
        click(home.findViewById(R.id.sign_layout));
        click(dialog().findViewById(R.id.go_phone_login));
        // `registerByPhone` calls `next` itself to follow the login screen this tap opened.
        registerByPhone("13800000001");
        assertTrue(UserManager.getUserInfo().isLogin());
        // The coins screen follows registration because this login was started from sign-in.
        assertTrue(next() instanceof ScoreTaskActivity);
        // Logged in, sign-in goes straight to the coins screen.
        click(home.findViewById(R.id.sign_layout));
        assertTrue(next() instanceof ScoreTaskActivity);
    }

    @Test
    public void lostSessionIsSentToLoginOrRegistration() throws Exception {
        MainActivity home = home(null);
        click(home.findViewById(R.id.sign_layout));
        click(dialog().findViewById(R.id.go_phone_login));
        registerByPhone("13800000002");
        // Follows the coins screen so its intent is not picked up by the checks below.
        next();
        // The server answered 410 on an earlier run: logged out, the user id kept (UserInfoCallback).
        UserManager.getUserInfo().setLogin(false);
        // Saved so that the freshly created home below reads the logged-out state on startup.
        UserManager.getUserInfo().save2sp();
        home.finish();
        MainActivity again = Robolectric.setupActivity(MainActivity.class);
        idle();
        // On startup the new home sees the lost session, finishes itself and starts the login
        // screen marked as coming from a logout.
        assertTrue(again.isFinishing());
        Intent login = shadowOf(again).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("EXTRA_FROM_LOGOUT", false));
        // A number the server no longer knows goes to the phone entry instead.
        UserManager.getUserInfo().setPhoneNum("13800000009");
        UserManager.getUserInfo().save2sp();
        // A second new home is needed, because the previous one has already finished.
        again = Robolectric.setupActivity(MainActivity.class);
        idle();
        assertEquals(LoginRegisterActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inviteLinkCarriesCodeToWeChatLogin() throws Exception {
        home("obdedex://link.app/share/?code=ABC12");
        ShareDialog invite = (ShareDialog) dialog();
        // The `code` query parameter of the link reaches the invite dialog's listener unchanged.
        assertEquals("ABC12", ((InviteDialogTarget) invite.listener).inviteCode);
        click(invite.findViewById(R.id.btn_right));
        WxLoginDialog login = (WxLoginDialog) dialog();
        assertTrue(login.isFriendInvite);
        // Accepting the invite carries the same code into the WeChat login as its auth code, with
        // the dialog marked as a friend invite.
        assertEquals("ABC12", ((WxLoginDialogListener) login.listener).authCode);
        click(login.findViewById(R.id.go_phone_login));
        // Invites refuse phone login and show a toast instead of opening a screen.
        assertEquals("好友邀请只支持微信登录", toast());
        // WeChat: the app sets up its WeChat API with the server's app id; WeChat itself is not installed here.
        ((CheckBox) login.findViewById(R.id.check_privacy)).setChecked(true);
        // The privacy box is checked first, so this tap reaches the WeChat step and its
        // not-installed toast.
        click(login.findViewById(R.id.go_wx_login));
        assertNotNull(InitApp.mApi);
        assertEquals("您还未安装微信客户端", toast());
    }

    @Test
    public void startWithoutInviteOffersSignIn() throws Exception {
        home("obdedex://link.app/share/?code=");
        // An empty `code` counts as no invite, so the sign-in tips dialog shows in its place.
        assertTrue(dialog() instanceof SignNewTipsDialog);
    }

    @Test
    public void signReminderCanBeSwitchedOff() throws Exception {
        // Signed in on an earlier day: the reminder with its "don't show again" box.
        AppUtils.putLongPref("KEY_LAST_SIGN_TS", System.currentTimeMillis() - 2 * 86400000L);
        // The stored sign time is two days (172,800,000 ms) in the past, which makes the home show
        // the sign reminder.
        MainActivity home = home(null);
        Dialog reminder = dialog();
        assertTrue(reminder instanceof SignTipsDialog);
        click(reminder.findViewById(R.id.check_sign_tips));
        click(reminder.findViewById(R.id.btn_left));
        home.finish();
        // Opens the home directly, skipping the launcher; `dialog()` is null because no dialog is
        // showing.
        follow(new Intent(home, MainActivity.class));
        assertNull(dialog());
    }

    @Test
    public void backgroundRefreshesTemplateIndexAndPush() throws Exception {
        home(null);
        // Startup work stores the fetched template index in preferences, registers for push with
        // the server, and saves a device id.
        assertTrue(AppUtils.getPrefs().getString("KEY_TEMP_INDEX_JSON").contains("temp_01.zip"));
        assertTrue(server.log().toString().contains("push registration"));
        assertFalse(AppUtils.getPrefs().getString("KEY_DEVICE_UUID").isEmpty());
    }

    @Test
    public void backLeavesTheApp() throws Exception {
        MainActivity home = home(null);
        // Pressing back on the home finishes it.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
