/*
 * Mutable holder wrapping a single AccountsTable. The constructor sets it and the setter can
 * replace it, with no null check in either.
 */
package com.lanbenia.obdedex.data.model;

import com.lanbenia.obdedex.data.model.db.AccountsTable;

/**
 * 修改日记账中间类
 */
public class AccountsInfo {

    private AccountsTable accountsTable;

    public AccountsInfo(AccountsTable accountsTable) {
        this.accountsTable = accountsTable;
    }

    public void setAccountsTable(AccountsTable accountsTable) {
        this.accountsTable = accountsTable;
    }

    public AccountsTable getAccountsTable() {
        return accountsTable;
    }
}
