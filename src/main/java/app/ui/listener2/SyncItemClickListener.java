/*
 * Toggles an account's selection on the sync screen when its row is tapped, then asks the activity
 * to refresh; long presses are not handled.
 */
package app.ui.listener2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.obdedex.data.model.AccountsInfo2;
import com.lanbenia.obdedex.ui.activity.SyncDataActivity;

import app.backup.adapter.ItemClickSupport;

public class SyncItemClickListener implements ItemClickSupport.OnItemClickListener {

    public final SyncDataActivity activity;

    public SyncItemClickListener(SyncDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
        // The position indexes activity.accountsInfos directly, so it must match the order of the
        // rows shown.
        AccountsInfo2 item = activity.accountsInfos.get(position);
        item.setSelect(!item.isSelect());
        activity.refreshSelection();
    }

    @Override
    public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
