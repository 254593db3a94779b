/*
 * Opens a preview of the tapped accounts entry. A tap looks up the row's AccountsTable in the
 * activity's list, serializes it to JSON with the shared Gson instance, and starts PreviewActivity
 * with a slide-in animation. Long presses are not handled.
 */
package app.ui.listener2;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.db.AccountsTable;
import com.lanbenia.obdedex.ui.activity.AccountsListActivity;
import com.lanbenia.obdedex.ui.activity.PreviewActivity;

import app.backup.CommonUtils;
import app.backup.adapter.ItemClickSupport;

/**
 * Holds the list activity so each click can read its accounts list and start the preview from it.
 */
public class AccountsItemClickListener implements ItemClickSupport.OnItemClickListener {
    public final AccountsListActivity activity;

    public AccountsItemClickListener(AccountsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The adapter position is used directly as an index into activity.accounts, so the list
        // must stay in the same order as the rows shown.
        AccountsTable accounts = activity.accounts.get(position).getAccountsTable();
        Intent intent = new Intent(activity.self, PreviewActivity.class);
        // PreviewActivity receives the record as a JSON string under "extra_accounts_data" and has
        // to parse it back with a compatible Gson setup.
        intent.putExtra("extra_accounts_data", CommonUtils.getGson().toJson(accounts));
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
