/*
 * Event that carries either a changed AccountsTable or a delete flag. Each constructor sets at
 * most one of them, and the other keeps its default of null or false.
 */
package com.lanbenia.obdedex.data.events;

import com.lanbenia.obdedex.data.model.db.AccountsTable;

/**
 * 记账信息更新
 */
public class UpdateAccountsEvent {

    private AccountsTable accountsTable;
    private boolean isDelete;


    public UpdateAccountsEvent() {
    }

    public UpdateAccountsEvent(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public UpdateAccountsEvent(AccountsTable accountsTable) {
        this.accountsTable = accountsTable;
    }

    /**
     * Returns the carried table, or the caller's argument when none was carried. For example, an
     * event built with the no-argument constructor hands back whatever is passed in.
     */
    public AccountsTable getAfterUpdateAccountsTable(AccountsTable accountsTable) {
        if (this.accountsTable == null)
            return accountsTable;
        return this.accountsTable;
    }

    public boolean isDelete() {
        return isDelete;
    }


}
