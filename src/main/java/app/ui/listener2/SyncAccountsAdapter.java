/*
 * List adapter for SyncDataActivity that binds each account book row. Each row gets a cover image
 * loaded with Glide, a title, a formatted update date, and a selection mark. The data list must
 * hold AccountsInfo2 items, since convert casts each one.
 */
package app.ui.listener2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.AccountsInfo2;
import com.lanbenia.obdedex.ui.activity.SyncDataActivity;

import app.backup.adapter.BaseAdapter2;
import app.ui.adapter.ViewHolder;
import app.obdedex.core.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class SyncAccountsAdapter extends BaseAdapter2 {
    public final SyncDataActivity activity;

    public SyncAccountsAdapter(SyncDataActivity activity, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder vh, Object data, int dataIndex) {
        AccountsInfo2 item = (AccountsInfo2) data;

        // cover
        ImageView photoIv = (ImageView) vh.getView(R.id.cover);
        // Glide caches the cover in both memory and disk, and images load with the activity as
        // their lifecycle owner.
        Glide.with(activity.self).load(item.getAccountsTable().getPreview())
                .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(photoIv);

        // other
        TextView nameTv = (TextView) vh.getView(R.id.name);
        TextView timeTv = (TextView) vh.getView(R.id.time);
        // The selected mark is made visible or GONE on every bind, so a recycled row never keeps
        // an earlier row's state.
        ImageView selectIv = (ImageView) vh.getView(R.id.selected);

        // name & date
        nameTv.setText(item.getAccountsTable().getTitle());
        // AppUtils.formatDate formats the raw update timestamp stored in the accounts table.
        timeTv.setText(AppUtils.formatDate(item.getAccountsTable().getUpdateTs()));

        // selected indicator visibility
        selectIv.setVisibility(item.isSelect() ? View.VISIBLE : View.GONE);
    }
}
