package com.lanbenia.obdedex.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lanbenia.obdedex.AppHost;
import com.lanbenia.obdedex.IndexActivity;
import com.lanbenia.obdedex.R;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The user's moves on the account and VIP screens, from the program's start. */
public abstract class AccountHost extends AppHost {

    /** From the launcher: the privacy consent accepted, then the home screen. */
    static Activity home() throws Exception {
        launch(IndexActivity.class.getName(), null);
        return tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意");
    }

    /** Home → the user centre. */
    static Activity userCentre() throws Exception {
        return tap(home(), R.id.user_info);
    }

    /** Taps the view (after the app's 500 ms double-tap guard), lets the app run, follows a started activity. */
    static Activity tap(View view) throws Exception {
        Thread.sleep(520);
        view.performClick();
        return next();
    }

    /** Taps the view and lets the app run; the activity it starts (if any) is only named, not started. */
    static Intent press(View view) throws Exception {
        Thread.sleep(520);
        view.performClick();
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Lets the app run and follows the activity it started, if any. */
    static Activity next() throws Exception {
        idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : follow(next);
    }

    /**
     * As the WeChat app answers a request: the SDK's own message channel to the app's activity
     * (the SDK's default wxapi.WXEntryActivity where targetClassName is null), with the token extra
     * WeChat adds to its replies; follows the activity it starts.
     */
    static Activity weChatAnswer(BaseResp resp, String targetClassName) throws Exception {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.lanbenia.obdedex";
        args.targetClassName = targetClassName;
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        args.content = "weixin://sendresp?appid=wx0123456789abcdef";
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        return next();
    }

    static Activity tap(Activity activity, int id) throws Exception {
        return tap(activity.findViewById(id));
    }

    static Activity tap(Dialog dialog, int id) throws Exception {
        return tap(dialog.findViewById(id));
    }

    static Activity tap(View root, String text) throws Exception {
        return tap(find(root, text));
    }

    /** The shown view with this text. */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void tick(Object screen, int id) {
        View box = screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((Activity) screen).findViewById(id);
        ((CheckBox) box).setChecked(true);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static List<String> screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The text of the last toast (the app's toast helper shows it in its own view). */
    /** Whether the screen's texts show each of the given pieces. */
    static boolean shows(Activity activity, String... pieces) {
        String all = screen(activity).toString();
        for (String piece : pieces) {
            if (!all.contains(piece)) {
                System.out.println("screen " + activity.getClass().getSimpleName() + " lacks " + piece + ": " + all);
                return false;
            }
        }
        return true;
    }

    static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return String.valueOf(ShadowToast.getTextOfLatestToast());
        }
        return ((android.widget.TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Back to an activity below: the top one is finished and the one below resumes. */
    static Activity back(Activity top, Activity below) throws Exception {
        top.finish();
        return resume(below);
    }

    static Activity resume(Activity activity) throws Exception {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        idle();
        return activity;
    }

    /** A POST to the stand-in as another device of the same user would send it (its own session cookie). */
    static String otherDevice(String path, String... form) throws Exception {
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        if (otherDeviceCookie != null) {
            http.setRequestProperty("Cookie", otherDeviceCookie);
        }
        StringBuilder body = new StringBuilder("package_name=com.lanbenia.obdedex");
        for (int i = 0; i < form.length; i += 2) {
            body.append('&').append(form[i]).append('=').append(java.net.URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        http.getOutputStream().write(body.toString().getBytes("UTF-8"));
        String cookie = http.getHeaderField("Set-Cookie");
        if (cookie != null) {
            otherDeviceCookie = cookie.split(";")[0];
        }
        return new String(http.getInputStream().readAllBytes(), "UTF-8");
    }

    static String otherDeviceCookie;

    /** A registered user, back in the user centre. */
    static Activity loggedInCentre(String phone) throws Exception {
        Activity centre = userCentre();
        return back(register(centre, phone, "pw"), centre);
    }

    /** The user centre's personal-centre entry logged out: login dialog → phone → number checked. */
    static Activity phoneEntry(Activity centre, String phone) throws Exception {
        tap(centre, R.id.user_info);
        Activity loginRegister = tap(dialog(), R.id.go_phone_login);
        type(loginRegister, R.id.et_phone, phone);
        return tap(loginRegister, R.id.next);
    }

    /** Registers phone with an SMS code and password from the user centre; returns the screen opened after. */
    static Activity register(Activity centre, String phone, String password) throws Exception {
        Activity register = phoneEntry(centre, phone);
        tap(register, R.id.btn_get_sms);
        type(register, R.id.et_sms_code, server.lastSmsCode(phone));
        type(register, R.id.et_pwd, password);
        tick(register, R.id.check_privacy);
        return tap(register, R.id.register);
    }
}
