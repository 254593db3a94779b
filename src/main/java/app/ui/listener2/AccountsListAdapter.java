package app.ui.listener2;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.backup.adapter.BaseAdapter2;
import app.backup.adapter.ViewHolder;
import app.obdedex.core.AppUtils;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.AccountsInfo;
import com.lanbenia.obdedex.ui.activity.AccountsListActivity;

import java.util.List;

/**
 * List adapter showing each account's cover, title and last update time.
 */
public class AccountsListAdapter extends BaseAdapter2 {
    public final AccountsListActivity activity;

    public AccountsListAdapter(AccountsListActivity activity, Context context, int layoutId, List list) {
        super(context, layoutId, list);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder viewHolder, Object item, int position) {
        AccountsInfo accountsInfo = (AccountsInfo) item;
        ImageView coverView = (ImageView) viewHolder.getView(R.id.cover);
        // Image-load errors are caught, so one bad preview does not stop the title and time from
        // being bound.
        try {
            ((c.e.a.h_2) ((c.e.a.h_2) c.e.a.b.g(activity.self).n(accountsInfo.getAccountsTable().getPreview()).o(true))
                    .e(c.e.a.m.q.k_2.a_4)).A(coverView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView nameView = (TextView) viewHolder.getView(R.id.name);
        TextView timeView = (TextView) viewHolder.getView(R.id.time);
        nameView.setText(accountsInfo.getAccountsTable().getTitle());
        timeView.setText(AppUtils.formatDate(accountsInfo.getAccountsTable().getUpdateTs().longValue()));
    }
}
