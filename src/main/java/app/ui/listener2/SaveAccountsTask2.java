/*
 * Saves the account book being edited in EditAccountsActivity as a Runnable. It applies a
 * non-empty title, stamps the update time, saves the accounts, then saves the editor pages under
 * the accounts' UUID. A stats event records the page count when it differs from the activity's
 * pendingIndex. Any exception is caught and reported through the failed flag.
 */
package app.ui.listener2;

import android.util.Log;
import android.text.TextUtils;

import com.lanbenia.obdedex.ui.activity.EditAccountsActivity;

import com.blankj.utilcode.util.LogUtils;

import java.util.HashMap;

public final class SaveAccountsTask2 implements Runnable {
    public final String title;
    public final EditAccountsActivity activity;
    /**
     * failed starts false and is only ever set to true; the same instance is not meant to report a
     * later success.
     */
    public boolean failed;

    public SaveAccountsTask2(EditAccountsActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public final void run() {
        try {
            // An empty or null title leaves the existing title unchanged.
            if (!TextUtils.isEmpty(title)) {
                activity.accounts.setTitle(title);
            }
            activity.accounts.setUpdateTs(System.currentTimeMillis());
            activity.accounts.saveAccounts();
            activity.editor.save(activity.self, activity.accounts.getUUID());

            // The event fires only when pageCount differs from pendingIndex, and it carries the
            // new count under "page_counts".
            if (activity.pendingIndex != activity.editor.pageCount) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("page_counts", activity.editor.pageCount);
                activity.statsTracker.trackEventWithParams("um_event_page_counts", map);
            }
        } catch (Exception e) {
            // Any failure is logged and marked for the caller, which then does not report success.
            LogUtils.log(Log.ERROR, EditAccountsActivity.TAG, "保存手账本数据失败", e);
            failed = true;
        }
    }
}
