package com.lanbenia.obdedex.home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.obdedex.AppHost;
import com.lanbenia.obdedex.IndexActivity;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.EditAccountsActivity;
import com.lanbenia.obdedex.ui.activity.MainActivity;
import com.lanbenia.obdedex.ui.activity.PreviewActivity;
import com.lanbenia.obdedex.ui.activity.TemplateActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The user's moves shared by the home and journal tests. */
public abstract class Screens extends AppHost {

    /** The device's photo album for every test (see AlbumProvider). */
    @Before
    public void album() {
        Robolectric.setupContentProvider(AlbumProvider.class, "media");
    }

    /** From the launcher through the privacy consent to the home screen; uri is the opening link or null. */
    public static MainActivity home(String uri) throws Exception {
        launch(IndexActivity.class.getName(), uri);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        return (MainActivity) next();
    }

    /** A tap, after the app's fast-click guard (500 ms) has passed, then the looper runs. */
    public static void click(View view) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        idle();
    }

    /** Follows the activity the last move started (null if none). */
    public static Activity next() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : follow(intent);
    }

    /** The row at position of a list, after the list is laid out. */
    public static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The user allows storage, as the system dialog would on the first "write". */
    public static void allowStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Types into a field. */
    public static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    /** The text of the latest toast. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        return text != null ? text : String.join("", texts(toast.getView()));
    }

    /** From the home: write, start from blank, add a text layer, save under title; gives the preview. */
    public static PreviewActivity writeBlank(MainActivity home, String text, String title) throws Exception {
        EditAccountsActivity editor = blankEditor(home);
        addText(editor, text);
        click(editor.findViewById(R.id.save));
        return saveAs(title);
    }

    /** From the home: write, then the blank template; gives the editor. */
    public static EditAccountsActivity blankEditor(MainActivity home) throws Exception {
        allowStorage();
        click(home.findViewById(R.id.write));
        TemplateActivity templates = (TemplateActivity) next();
        click(item(templates.recyclerView, 0));
        return (EditAccountsActivity) next();
    }

    /** In the editor: "text", type it, confirm. */
    public static void addText(EditAccountsActivity editor, String text) throws Exception {
        click(editor.findViewById(R.id.text));
        View textDialog = ((DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("addTextDialog")).getView();
        type(textDialog.findViewById(R.id.edit_text), text);
        click(textDialog.findViewById(R.id.btn_right));
    }

    /** In the editor's title dialog: types title and saves; gives the screen that opens. */
    public static PreviewActivity saveAs(String title) throws Exception {
        type(dialog().findViewById(R.id.content), title);
        click(dialog().findViewById(R.id.btn_right));
        return (PreviewActivity) next();
    }

    /**
     * On the phone-login screen the app has just opened: a new number, then registration with the
     * SMS code the stand-in sent and a password.
     */
    public static void registerByPhone(String phone) throws Exception {
        Activity enter = next();
        type(enter.findViewById(R.id.et_phone), phone);
        click(enter.findViewById(R.id.next));
        Activity register = next();
        click(register.findViewById(R.id.btn_get_sms));
        type(register.findViewById(R.id.et_sms_code), server.lastSmsCode(phone));
        type(register.findViewById(R.id.et_pwd), "secret1");
        ((CheckBox) register.findViewById(R.id.check_privacy)).setChecked(true);
        click(register.findViewById(R.id.register));
    }

    /** The latest dialog, if it is showing. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }
}
