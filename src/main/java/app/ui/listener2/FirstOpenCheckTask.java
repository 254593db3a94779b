/*
 * Decides whether PreviewActivity should show a question popup. The popup needs more than a day
 * since the first app open, from a stored timestamp, and at least three saved accounts. The popup
 * task is handed to InitApp.runOnMainThread rather than run here.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.data.model.db.AccountsTable;
import com.lanbenia.obdedex.ui.activity.PreviewActivity;

import app.obdedex.core.AppUtils;
import app.TimeUtils;
import app.backup.MediaUtils2;

import java.util.TimeZone;

public final class FirstOpenCheckTask implements Runnable {
    public final PreviewActivity activity;

    public FirstOpenCheckTask(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PreviewActivity activity = this.activity;
        // Milliseconds since the stored first-open time; 86400000 ms is 24 × 60 × 60 × 1000, one
        // day.
        long elapsed = System.currentTimeMillis() - AppUtils.getPrefs().getLong("KEY_FIRST_OPEN_APP_TS");
        TimeZone timeZone = TimeUtils.timeZone;
        // more than one day since the first open and at least 3 accounts
        if (elapsed > 86400000L && AccountsTable.queryAccountsCount() >= 3L) {
            // The count query runs only after the time check passes, because && short-circuits.
            InitApp.runOnMainThread(new PreviewQuestionPopupTask(activity));
        }
    }
}
