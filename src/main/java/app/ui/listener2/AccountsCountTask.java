/*
 * Runnable that asks AccountsTable.queryAccountsCount for the stored account count and writes it
 * into the activity's groupId field, replacing whatever value was there.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.data.model.db.AccountsTable;
import com.lanbenia.obdedex.ui.activity.UpdateAccountsGroupActivity;

public final class AccountsCountTask implements Runnable {
  public final UpdateAccountsGroupActivity activity;

  @Override
  public final void run() {
    this.activity.groupId = AccountsTable.queryAccountsCount();
  }

  public AccountsCountTask(UpdateAccountsGroupActivity updateAccountsGroupActivity) {
    this.activity = updateAccountsGroupActivity;
  }
}
