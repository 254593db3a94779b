/*
 * Fills the sync screen's list with every stored accounts record. Each record is wrapped in an
 * AccountsInfo2. The list is not cleared first, so each run appends to whatever it already holds.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.data.model.AccountsInfo2;
import com.lanbenia.obdedex.data.model.db.AccountsTable;
import com.lanbenia.obdedex.ui.activity.SyncDataActivity;

import java.util.List;
import java.util.Objects;

public final class LoadAccountsRunnable implements Runnable {

    public final SyncDataActivity activity;

    public LoadAccountsRunnable(SyncDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SyncDataActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // The database query runs on whatever thread runs this runnable, and the results are added
        // to the activity's list directly.
        List<AccountsTable> accountsList = AccountsTable.queryAccountsList();
        for (AccountsTable item : accountsList) {
            activity.accountsInfos.add(new AccountsInfo2(item));
        }
    }
}
