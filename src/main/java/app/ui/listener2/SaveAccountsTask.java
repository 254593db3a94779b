/*
 * Runnable that completes saving an accounts note after its title dialog. It records one-time
 * preferences, posts an UpdateAccountsEvent, confirms with a toast and closes the dialog. The
 * activity's mode then decides the exit: modes 0 and 3 log stats, open PreviewActivity with the
 * note as JSON and close the template screen, while any other mode just finishes.
 */
package app.ui.listener2;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;

import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.events.UpdateAccountsEvent;
import com.lanbenia.obdedex.ui.activity.EditAccountsActivity;
import com.lanbenia.obdedex.ui.activity.PreviewActivity;
import com.lanbenia.obdedex.ui.activity.TemplateActivity;

import app.obdedex.core.AppUtils;
import app.backup.CommonUtils;
import app.ui.dialog.EditTitleDialog;
import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public final class SaveAccountsTask implements Runnable {
    public final EditAccountsActivity activity;
    public final EditTitleDialog dialog;

    @Override
    public final void run() {
        EditAccountsActivity activity = this.activity;
        // The flag is written only while it reads false, so later saves skip the write.
        if (!AppUtils.getPrefs().getBoolean("KEY_IS_SAVE_ACCOUNTS")) {
            AppUtils.putBooleanPref("KEY_IS_SAVE_ACCOUNTS", true);
        }
        // This task only reads KEY_SCORE_TASK_WRITE_ACCOUNTS, so addScore runs on each save while
        // that flag reads false.
        if (!AppUtils.getPrefs().getBoolean("KEY_SCORE_TASK_WRITE_ACCOUNTS")) {
            InitApp.addScore(activity.self, "create", null, null);
        }
        EventBus.getDefault().post(new UpdateAccountsEvent(activity.accounts));
        ToastUtils.showShort("\u4fdd\u5b58\u6210\u529f");
        this.dialog.dismiss();
        int fromType = activity.mode;
        // For example, mode 1 finishes at once, while mode 0 or 3 goes on to the preview.
        if (fromType != 0 && fromType != 3) {
            activity.finish();
        } else {
            HashMap<String, Object> map = new HashMap<>();
            // Mode 3 reports the activity's title, and mode 0 reports a fixed string literal.
            map.put("title", activity.mode == 3 ? activity.accountsTitle : "\u7a7a\u767d\u6a21\u677f");
            activity.statsTracker.track("um_event_account_from_temp_count", map);
            activity.statsTracker.track("um_event_save_note");
            activity.checkRateCondition("rate_condition_save_note_success");
            Intent intent = new Intent(activity.self, PreviewActivity.class);
            intent.putExtra("extra_accounts_data", CommonUtils.getGson().toJson(activity.accounts));
            intent.putExtra("EXTRA_CHECK_QUESTION_TIPS", true);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            ActivityUtils.finishActivity(TemplateActivity.class);
            // finish is posted to the main handler, so it runs after this run returns, once the
            // preview start and transition call have been issued.
            InitApp.mainHandler.post(() -> activity.finish());
        }
    }

    public SaveAccountsTask(EditAccountsActivity editAccountsActivity, EditTitleDialog editTitleDialog) {
        this.activity = editAccountsActivity;
        this.dialog = editTitleDialog;
    }
}
