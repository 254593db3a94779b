/*
 * Saves the demo page as a new accounts record. It creates a record titled "无题" (untitled), stores
 * it, then saves the editor session under that record's UUID. Any exception is only logged.
 */
package app.ui.listener2;

import android.util.Log;

import com.lanbenia.obdedex.data.model.db.AccountsTable;
import com.lanbenia.obdedex.ui.activity.DemoActivity;

import java.util.Objects;

public final class SaveAccountsRunnable implements Runnable {

    public final DemoActivity activity;

    public SaveAccountsRunnable(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        DemoActivity activity = this.activity;
        Objects.requireNonNull(activity);
        try {
            AccountsTable accounts = new AccountsTable();
            accounts.setTitle("无题");

            // The record is saved before the session, so the session is stored under the UUID of a
            // record that already exists.
            accounts.saveAccounts();
            
            activity.editorSession.save(activity.getApplicationContext(), accounts.getUUID());
            Log.d("test", "save done");
        } catch (Exception e) {
            Log.e("test", "save failed", e);
        }
    }
}
