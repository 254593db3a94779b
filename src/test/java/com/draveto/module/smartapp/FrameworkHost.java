/*
 * Adds framework-screen moves to the Robolectric host: open the activity a screen just started,
 * hand a child's result back to its parent, and find, read and tap views by id or text. Each read
 * or tap first picks the window through window(), which prefers the newest showing dialog of the
 * activity. Screens are laid out at 1080 by 2400 before they are searched, and each action ends
 * with idle() so queued and background work runs before the next step. The application's record of
 * started activities is shared: next(), started() and cropHome all take from it, so a call to
 * started() before a tap clears earlier launches.
 */
package com.draveto.module.smartapp;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbenia.obdedex.AppHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The host's moves on the framework's screens: open what a screen started, read and tap by text. */
public abstract class FrameworkHost extends AppHost {

    /** The crop program from its start: privacy consent agreed, then its home (crop MainActivity). */
    static Activity cropHome() throws Exception {
        // launch with a null uri builds the launcher intent and follows every activity the index
        // activity starts.
        launch(com.sysafen.crop.IndexActivity.class.getName(), null);
        // window(null) accepts the newest showing dialog of any activity, here the consent dialog.
        tap(window(null), "同意");
        return follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Opens the activity started last (also one started for a result) and lets it run. */
    @SuppressWarnings("unchecked")
    static Activity next() throws Exception {
        // Takes one recorded start intent; the assertion fails the test when the previous step
        // started nothing.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        // The class comes from the intent's component, so the activity is built with the very
        // intent it was started with; setup runs it through create, start and resume.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Hands the finished child's result to the parent that started it for one. */
    static void returnResult(Activity parent, Activity child) throws Exception {
        ShadowActivity.IntentForResult started;
        do {
            // Records of the parent's starts for a result are taken until the one holding the same
            // intent object the child was built with; others are dropped, and running out fails
            // the test.
            started = shadowOf(parent).getNextStartedActivityForResult();
            assertNotNull("not started for a result", started);
        } while (started.intent != child.getIntent());
        // The child's result code and data are delivered under the parent's own request code, as
        // the system would after the child finishes.
        shadowOf(parent).callOnActivityResult(started.requestCode, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** The window of the activity's newest showing dialog, else the activity's. */
    static View window(Activity activity) {
        // ShadowDialog keeps every dialog shown so far, dismissed ones included, so the loop walks
        // from the newest and keeps only those still showing.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            // A dialog's context may be a wrapper around the activity, so activityOf unwraps it
            // before comparing.
            if (dialog.isShowing() && (activity == null || activityOf(dialog.getContext()) == activity)) {
                return dialog.getWindow().getDecorView();
            }
        }
        // With no matching dialog the activity's own decor view is used.
        return activity.getWindow().getDecorView();
    }

    static Activity activityOf(Context context) {
        // Base contexts are peeled off until an Activity is reached; a chain ending in a context
        // that is not a wrapper yields null.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    static List<String> screen(Activity activity) {
        View root = window(activity);
        // Layout gives the views their sizes before the texts are collected; texts() leaves out
        // views that are not visible.
        layout(root);
        return texts(root);
    }

    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2400);
    }

    /** Clicks the view showing exactly this text (or the list row holding it). */
    static void tap(View root, String text) throws Exception {
        layout(root);
        View view = withText(root, text);
        assertNotNull("no \"" + text + "\" in " + texts(root), view);
        // Climbs from the matched text view to its nearest clickable ancestor, for list rows whose
        // text view is not clickable; the climb stops at the top view.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    static void tap(Activity activity, int id) throws Exception {
        // The id is looked up in the front window, so a showing dialog's views are found before
        // the activity's.
        window(activity).findViewById(id).performClick();
        idle();
    }

    /**
     * The text is set directly, without key events and without idle; anything it queues runs at
     * the next tap.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) window(activity).findViewById(id)).setText(text);
    }

    static View withText(View view, String text) {
        // isShown needs the view and every ancestor visible, so hidden copies of the text are
        // passed over; the search is depth first and returns the first match in child order.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The framework fragment an intent opens in SmartFragmentActivity. */
    static String fragmentOf(Intent intent) {
        // Null for an intent that carries no fragment class name.
        return intent.getStringExtra("extra_fragment_class_name");
    }

    static List<String> started() {
        List<String> intents = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Each intent becomes its fragment class name when it has one, else its URI form with
            // action and data, in the order they are taken.
            intents.add(fragmentOf(intent) != null ? fragmentOf(intent) : intent.toUri(0));
        }
        return intents;
    }
}
