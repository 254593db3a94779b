/*
 * Handles the prompt on the preview screen. The left button logs a cancel event and closes the
 * prompt. The right button closes it, logs a write event and opens AnswerActivity with a
 * right-to-left slide.
 */
package app.ui.listener2;

import android.content.Intent;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.AnswerActivity;
import com.lanbenia.obdedex.ui.activity.PreviewActivity;
import app.ui.dialog.ConfirmDialog;

public class PreviewPopupListener implements ConfirmDialog.ConfirmListener {

    public final PreviewActivity activity;

    public PreviewPopupListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(ConfirmDialog dialog) {
        activity.analytics.logEvent("um_event_save_note_question_popup_click_cancel");
        dialog.dismiss();
    }

    @Override
    public void onRightClick(ConfirmDialog dialog) {
        dialog.dismiss();
        activity.analytics.logEvent("um_event_save_note_question_popup_click_write");
        Intent intent = new Intent(activity.self, AnswerActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
