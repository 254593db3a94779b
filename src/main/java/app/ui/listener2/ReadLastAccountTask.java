/*
 * Loads the most recently stored account into the demo editor session. Any exception, such as from
 * a null account, is caught and logged.
 */
package app.ui.listener2;

import android.util.Log;

import com.lanbenia.obdedex.data.model.db.AccountsTable;
import com.lanbenia.obdedex.ui.activity.DemoActivity;

public final class ReadLastAccountTask implements Runnable {

    public final DemoActivity activity;

    public ReadLastAccountTask(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            AccountsTable account = AccountsTable.queryAccountsLast();
            activity.editorSession.load(activity.getApplicationContext(), account.getUUID());
        } catch (Exception e) {
            Log.d("test", "read failed", e);
        }
        // Logged after the try block, so it appears whether or not the load failed.
        Log.d("test", "read done");
    }
}
