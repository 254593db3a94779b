/*
 * Opens EditAccountsActivity in mode 0 with a right-to-left slide. A freshly created
 * AccountsTable, prepared by preInit, is passed in the extras as Gson JSON.
 */
package app.backup;

import android.content.Intent;

import com.lanbenia.obdedex.BaseActivityAbstract;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.db.AccountsTable;
import com.lanbenia.obdedex.ui.activity.EditAccountsActivity;

public final class OpenAccountsEditTask implements Runnable {
    public final BaseActivityAbstract activity;

    public OpenAccountsEditTask(BaseActivityAbstract activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BaseActivityAbstract baseActivity = this.activity;
        AccountsTable accountsTable = new AccountsTable();
        accountsTable.preInit();
        Intent intent = new Intent(baseActivity, EditAccountsActivity.class);
        intent.putExtra("extra_mode", 0);
        intent.putExtra("extra_accounts_data", CommonUtils.getGson().toJson(accountsTable));
        baseActivity.startActivity(intent);
        // Called right after startActivity so that the custom animation applies to this
        // transition.
        baseActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
