/*
 * Reads the stored accounts count into the main activity's lastTime field, which MainCountUpdater
 * also displays. It reports the count to analytics at most once per calendar day, remembering the
 * last report time in a preference.
 */
package app.ui.listener2;

import app.obdedex.core.AppUtils;

import com.lanbenia.obdedex.data.model.db.AccountsTable;
import com.lanbenia.obdedex.ui.activity.MainActivity;

import java.util.HashMap;
import java.util.Objects;

public final class MainAccountsCountTask implements Runnable {
    public final MainActivity activity;

    public MainAccountsCountTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        Objects.requireNonNull(activity);

        activity.lastTime = AccountsTable.queryAccountsCount();
        long lastTime = activity.lastTime;
        // A count of zero skips reporting and leaves the saved report time untouched.
        if (lastTime != 0) {
            long lastReportTs = AppUtils.getPrefs().getLong("KEY_LAST_REPORT_ACCOUNTS_COUNT_TS", 0L);
            long currentTimeMillis = System.currentTimeMillis();
            // report the accounts count at most once a day
            if (!AppUtils.isSameDay(lastReportTs, currentTimeMillis)) {
                HashMap<String, Object> hashMap = new HashMap<>();
                // The count is sent as a string, e.g. 7 becomes "7".
                hashMap.put("count", String.valueOf(lastTime));
                activity.analytics.onEventObject("um_event_accounts_count", hashMap);
                // Saved only after the event is sent, so a later run on the same day skips
                // reporting.
                AppUtils.putLongPref("KEY_LAST_REPORT_ACCOUNTS_COUNT_TS", System.currentTimeMillis());
            }
        }
    }
}
