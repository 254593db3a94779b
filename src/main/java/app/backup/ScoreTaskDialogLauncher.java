/*
 * Closes a loading dialog, opens ScoreTaskActivity with a right-to-left slide, then runs an
 * optional completion callback.
 */
package app.backup;

import android.content.Intent;

import app.ui.dialog.LoadingDialog;

import com.lanbenia.obdedex.BaseActivityAbstract;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.ScoreTaskActivity;

public final class ScoreTaskDialogLauncher implements Runnable {
    public final LoadingDialog dialog;
    public final BaseActivityAbstract activity;
    public final Runnable onComplete;

    public ScoreTaskDialogLauncher(LoadingDialog dialog, BaseActivityAbstract activity, Runnable onComplete) {
        this.dialog = dialog;
        this.activity = activity;
        this.onComplete = onComplete;
    }

    @Override
    public final void run() {
        LoadingDialog dialog = this.dialog;
        BaseActivityAbstract activity = this.activity;
        Runnable onComplete = this.onComplete;
        // The dialog is dismissed before the new activity starts. onComplete runs last, after the
        // start request and the transition are issued.
        dialog.dismiss();
        activity.startActivity(new Intent(activity, ScoreTaskActivity.class));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        if (onComplete != null) {
            onComplete.run();
        }
    }

}
