/*
 * Binds each accounts entry to a list row. The cover is loaded with Glide from the entry's
 * preview, and the title and formatted update time fill the two text views. BaseAdapter2 calls
 * convert once per row, passing the item from the list given to the constructor.
 */
package app.ui.listener2;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.backup.adapter.BaseAdapter2;
import app.ui.adapter.ViewHolder;
import app.obdedex.core.AppUtils;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.AccountsInfo;
import com.lanbenia.obdedex.ui.activity.AccountsListActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class AccountsListAdapter extends BaseAdapter2 {
    public final AccountsListActivity activity;

    public AccountsListAdapter(AccountsListActivity activity, Context context, int layoutId, List list) {
        super(context, layoutId, list);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder viewHolder, Object item, int position) {
        // The list must hold only AccountsInfo; any other element throws ClassCastException here.
        AccountsInfo accountsInfo = (AccountsInfo) item;
        ImageView coverView = (ImageView) viewHolder.getView(R.id.cover);
        // Memory caching is skipped while all variants are kept in the disk cache. Any exception
        // is printed and swallowed, so the name and time below are still filled.
        try {
            ((RequestBuilder) ((RequestBuilder) Glide.with(activity.self).load(accountsInfo.getAccountsTable().getPreview()).skipMemoryCache(true))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)).into(coverView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView nameView = (TextView) viewHolder.getView(R.id.name);
        TextView timeView = (TextView) viewHolder.getView(R.id.time);
        nameView.setText(accountsInfo.getAccountsTable().getTitle());
        // getUpdateTs is unboxed, so a null timestamp throws NullPointerException.
        timeView.setText(AppUtils.formatDate(accountsInfo.getAccountsTable().getUpdateTs().longValue()));
    }
}
