/*
 * Runs after signing succeeds. It reloads the score config, closes the loading dialog, shows a
 * dialog with the earned points, refreshes the sign state, and posts a SignSuccessEvent for other
 * subscribers.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.data.events.SignSuccessEvent;
import com.lanbenia.obdedex.ui.activity.ScoreTaskActivity;

import app.ui.dialog.LoadingDialog;
import app.ui.dialog.SignSuccessDialog;
import org.greenrobot.eventbus.EventBus;

public final class SignSuccessTask implements Runnable {

    public final ScoreTaskActivity activity;
    public final LoadingDialog progressDialog;

    public SignSuccessTask(ScoreTaskActivity activity, LoadingDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run() {
        activity.loadScoreConfig(false);
        progressDialog.dismiss();
        SignSuccessDialog dialog = new SignSuccessDialog(activity.self, EmptyDialogListener.INSTANCE);
        // For example, a signScore of 5 shows "+5" followed by the 喵币 unit.
        dialog.scoreText.setText(String.format("+%s喵币", Integer.valueOf(activity.signScore)));
        dialog.show();
        activity.refreshSignState();
        EventBus.getDefault().post(new SignSuccessEvent());
    }
}
