package com.lanbenia.obdedex.edit;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.obdedex.AppHost;
import com.lanbenia.obdedex.IndexActivity;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.EditAccountsActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * The editor's host moves: reach a new journal's editor from the program's start as a user does,
 * open the screen an activity started for a result and hand its result back, tap list rows.
 */
public abstract class EditorHost extends AppHost {

    private static Intent request;

    /** IndexActivity → consent → home "写手账" → template list → blank template: the editor, set up. */
    static EditAccountsActivity newJournal() throws Exception {
        launch(IndexActivity.class.getName(), null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        idle();
        Activity home = follow(nextStarted());
        home.findViewById(R.id.write).performClick();
        idle();
        Activity templates = follow(nextStarted());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tapRow(templates.findViewById(R.id.recycler_view), 0);
        EditAccountsActivity editor = (EditAccountsActivity) follow(nextStarted());
        assertNotNull("editor set up", editor.editor);
        return editor;
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the screen parent started for a result, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity parent) throws Exception {
        request = shadowOf(parent).getNextStartedActivityForResult().intent;
        nextStarted();
        Class<T> type = (Class<T>) Class.forName(request.getComponent().getClassName());
        T child = Robolectric.buildActivity(type, request).setup().get();
        idle();
        return child;
    }

    /** Hands child's result (it has finished) back to parent, as the system does. */
    static void back(Activity parent, Activity child) throws Exception {
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Taps row position of a list shown on screen. */
    static void tapRow(View list, int position) throws Exception {
        RecyclerView recycler = (RecyclerView) list;
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, recycler.getMeasuredHeight());
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Lets the looper and the app's threads run until done holds (downloads, background saves). */
    static void waitUntil(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 30 && !done.getAsBoolean(); i++) {
            idle();
        }
    }

    /** A finger drawn across view, down, ten moves and up. */
    static void stroke(View view) throws Exception {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 60, 120, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 60 + 15 * i, 120 + 8 * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, 210, 200, 0));
        idle();
    }

    /** Two quick taps at (x, y). */
    static void doubleTap(View view, float x, float y) throws Exception {
        long t = android.os.SystemClock.uptimeMillis();
        for (long at : new long[]{t, t + 120}) {
            view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
        idle();
    }

    /** The text of the last toast shown. */
    static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        String text = ShadowToast.getTextOfLatestToast();
        if ((text == null || text.isEmpty()) && toast != null && toast.getView() != null) {
            text = String.join("", texts(toast.getView()));
        }
        return text;
    }

    static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }
}
