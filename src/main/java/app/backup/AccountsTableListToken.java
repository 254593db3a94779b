package app.backup;

import com.lanbenia.obdedex.data.model.db.AccountsTable;

import java.util.ArrayList;

/**
 * The named subclass keeps the ArrayList<AccountsTable> type argument readable at runtime.
 */
public class AccountsTableListToken extends c.h.c.x.a<ArrayList<AccountsTable>> {
}
