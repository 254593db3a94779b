/*
 * Shows the questionnaire prompt on the preview screen. It opens a confirm dialog whose button
 * clicks go to PreviewPopupListener, and queues a top-margin update on the content view so it runs
 * after the current UI pass. It then stores KEY_SCORE_TASK_QUESTION_TIPS as true and logs an
 * analytics event.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.PreviewActivity;

import app.obdedex.core.AppUtils;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.TopMarginUpdater;

public final class PreviewQuestionPopupTask implements Runnable {
    public final PreviewActivity activity;

    public PreviewQuestionPopupTask(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ConfirmDialog dialog = new ConfirmDialog(activity.self, new PreviewPopupListener(activity));
        dialog.contentView.setText("觉得卡哇伊手帐怎么样？填写调查问卷获得喵币，喵币可以兑换VIP哦！");
        dialog.contentView.post(new TopMarginUpdater(dialog));
        dialog.leftButton.setText("取消");
        dialog.rightButton.setText("填写");
        dialog.show();
        AppUtils.putBooleanPref("KEY_SCORE_TASK_QUESTION_TIPS", true);
        activity.analytics.onEvent("um_event_save_note_question_popup");
    }
}
