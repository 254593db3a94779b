/*
 * Refreshes the accounts list screen: writes the size of the activity's accounts list into its
 * description view, then has the list's adapter redraw every row.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.AccountsListActivity;

/**
 * 刷新手帐总数
 */

public final class AccountsCountUpdater implements Runnable {
    public final AccountsListActivity activity;

    public AccountsCountUpdater(AccountsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.descView.setText(String.format("共%s篇手账", activity.accounts.size()));
        activity.recyclerView.getAdapter().notifyDataSetChanged();
    }
}
