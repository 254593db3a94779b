/*
 * Supplies Gson with the generic type ArrayList<AccountsTable>, which is needed to parse a JSON
 * array of account rows.
 */
package app.backup;

import com.google.gson.reflect.TypeToken;
import com.lanbenia.obdedex.data.model.db.AccountsTable;

import java.util.ArrayList;

public class AccountsTableListToken extends TypeToken<ArrayList<AccountsTable>> {
}
