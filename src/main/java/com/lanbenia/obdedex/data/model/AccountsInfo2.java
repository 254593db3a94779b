/*
 * Extends AccountsInfo with a selection flag that starts false and changes only through setSelect.
 * The parent handles the wrapped table.
 */
package com.lanbenia.obdedex.data.model;

import com.lanbenia.obdedex.data.model.db.AccountsTable;

/**
 * 可选择的日记类
 */
public class AccountsInfo2 extends AccountsInfo{

    private boolean isSelect;

    public AccountsInfo2(AccountsTable table) {
        super(table);
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
