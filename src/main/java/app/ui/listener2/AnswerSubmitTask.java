/*
 * Completes a questionnaire submission for an AnswerSubmitCallback's activity. It stores the
 * answer-task preference flag and awards score only when a user is logged in. It then shows a
 * confirm dialog with close and view buttons, whose clicks go to AnswerDialogListener.
 */
package app.ui.listener2;

import android.util.Log;
import app.obdedex.core.AppUtils;
import app.obdedex.core.UserManager;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.TopMarginUpdater;

import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.ui.activity.AnswerActivity;
import com.blankj.utilcode.util.LogUtils;

import java.util.Objects;

public final class AnswerSubmitTask implements Runnable {
    public final AnswerSubmitCallback owner;

    public AnswerSubmitTask(AnswerSubmitCallback receiver) {
        this.owner = receiver;
    }

    @Override
    public final void run() {
        AnswerActivity activity = owner.activity;
        String tag = AnswerActivity.TAG;
        Objects.requireNonNull(activity);

        // Set before the login check, so the flag is stored even when no score is awarded.
        AppUtils.putBooleanPref("KEY_SCORE_TASK_QUESTION_ANSWER", true);
        LogUtils.log(Log.DEBUG, AnswerActivity.TAG, "回答完毕！");
        if (UserManager.getUserInfo().isLogin()) {
            InitApp.addScore(activity.self, "question", null, null);
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(activity.self, new AnswerDialogListener(activity));
        confirmDialog.leftButton.setText("关闭");
        confirmDialog.rightButton.setText("查看");
        confirmDialog.contentView.setText("问卷提交成功，喵币已到账，是否去查看喵币？");
        // Queued with post so TopMarginUpdater runs after the current main-thread work, once the
        // text set above is in place.
        confirmDialog.contentView.post(new TopMarginUpdater(confirmDialog));
        confirmDialog.show();
    }
}
