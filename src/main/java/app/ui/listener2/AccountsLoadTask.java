/*
 * Runnable that runs the AccountsTable list query and wraps each returned row in an AccountsInfo
 * on the activity's accounts list, in the order the query returns them.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.data.model.AccountsInfo;
import com.lanbenia.obdedex.data.model.db.AccountsTable;
import com.lanbenia.obdedex.ui.activity.AccountsListActivity;

/**
 * Appends one AccountsInfo per stored row to accounts; existing entries are kept.
 */
public final class AccountsLoadTask implements Runnable {
  public final AccountsListActivity activity;

  @Override
  public final void run() {
    // An empty query result leaves the list unchanged.
    for (AccountsTable table : AccountsTable.queryAccountsList()) {
      this.activity.accounts.add(new AccountsInfo(table));
    }
  }

  public AccountsLoadTask(AccountsListActivity accountsListActivity) {
    this.activity = accountsListActivity;
  }
}
