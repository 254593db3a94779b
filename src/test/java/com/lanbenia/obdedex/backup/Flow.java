package com.lanbenia.obdedex.backup;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.obdedex.AppHost;
import com.lanbenia.obdedex.IndexActivity;
import com.lanbenia.obdedex.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The user's moves the backup tests share: tap by id or text, read the screen, the app's start. */
final class Flow {

    private Flow() {
    }

    /** The dialog showing last over this activity, or null. */
    static Dialog dialog(Activity activity) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            Context c = d.getContext();
            while (c instanceof ContextWrapper && c != activity) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (d.isShowing() && c == activity) {
                return d;
            }
        }
        return null;
    }

    /** The window the user sees: the showing dialog's, else the activity's. */
    static View screen(Activity activity) {
        Dialog d = dialog(activity);
        return d != null ? d.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    static List<String> texts(Activity activity) {
        return AppHost.texts(screen(activity));
    }

    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view and lets the app run; returns the activity it starts (followed), or null. */
    static Activity tap(View view) throws Exception {
        if (view == null) {
            throw new AssertionError("no such view on screen");
        }
        view.performClick();
        AppHost.idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : AppHost.follow(next);
    }

    /** Taps the view of this id on the screen the user sees (the dialog if one shows). */
    static Activity tap(Activity activity, int id) throws Exception {
        return tap(on(activity, screen(activity).findViewById(id)));
    }

    static Activity tap(Activity activity, String text) throws Exception {
        return tap(on(activity, withText(screen(activity), text)));
    }

    private static View on(Activity activity, View view) {
        if (view == null) {
            throw new AssertionError("not on screen: " + activity.getClass().getSimpleName() + " " + texts(activity));
        }
        return view;
    }

    /** Taps row position of the activity's list. */
    static Activity tapRow(Activity activity, int position) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        return tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) screen(activity).findViewById(id)).setText(text);
    }

    /** The text of the last toast shown. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        return text != null || toast.getView() == null ? text : String.join("", AppHost.texts(toast.getView()));
    }

    private static int logStart;

    /** What the stand-in logged since this test's home(). */
    static List<String> log() {
        List<String> log = AppHost.server.log();
        return log.subList(logStart, log.size());
    }

    /** From the launcher: consent, then the home screen with its sign-in prompt closed. */
    static Activity home() throws Exception {
        logStart = AppHost.server.log().size();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity index = AppHost.launch(IndexActivity.class.getName(), null);
        Activity home = tap(index, "同意");
        if (withText(screen(home), "去签到") != null) {
            tap(home, "取消");
        }
        return home;
    }

    /** Writes a journal on the first template and saves it under this title. */
    static void writeJournal(Activity home, String title) throws Exception {
        Activity editor = tapRow(tap(home, R.id.write), 1);
        tap(editor, R.id.save);
        type(editor, R.id.content, title);
        tap(editor, R.id.btn_right).finish();
        AppHost.idle();
    }

    /** Personal centre → data sync → phone registration (SMS code) → the backup screen. */
    static Activity registerToSync(Activity home, String phone) throws Exception {
        Activity userInfo = tap(home, R.id.user_info);
        tap(userInfo, R.id.data_sync);
        Activity enter = tap(userInfo, R.id.go_phone_login);
        type(enter, R.id.et_phone, phone);
        Activity register = tap(enter, R.id.next);
        tap(register, R.id.btn_get_sms);
        type(register, R.id.et_sms_code, AppHost.server.lastSmsCode(phone));
        type(register, R.id.et_pwd, "secret123");
        ((CheckBox) register.findViewById(R.id.check_privacy)).setChecked(true);
        return tap(register, R.id.register);
    }

    /**
     * A signed-in user without VIP tries to back up the selection and gets the VIP prompt; the
     * purchase is recorded on the stand-in (as a paid order would be) and "开通VIP" opens the VIP
     * centre, whose user-info sync makes the user VIP. Back on the backup screen the user closes
     * the prompt.
     */
    static void becomeVip(Activity sync, String phone) throws Exception {
        tap(sync, R.id.btn_right);
        AppHost.server.recordPurchase(phone, "vip_month");
        tap(sync, "开通VIP").finish();
        tap(sync, "取消");
    }
}
