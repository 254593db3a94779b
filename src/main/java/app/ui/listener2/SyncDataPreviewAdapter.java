/*
 * Binds each LocalSyncAccountsInfo in a sync preview list to a row. Glide loads the preview into
 * the cover image, and the title and formatted update time fill the two text views. The base
 * adapter supplies the items and view holders for the given layout.
 */
package app.ui.listener2;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.LocalSyncAccountsInfo;
import com.lanbenia.obdedex.ui.activity.SyncDataPreviewActivity;
import app.obdedex.core.AppUtils;
import app.backup.adapter.BaseAdapter2;
import app.ui.adapter.ViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class SyncDataPreviewAdapter extends BaseAdapter2 {

    public final SyncDataPreviewActivity activity;

    public SyncDataPreviewAdapter(
            SyncDataPreviewActivity activity,
            Context context,
            int layoutId,
            List mDatas) {
        super(context, layoutId, mDatas);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        // Every item in mDatas must be a LocalSyncAccountsInfo, or this cast fails.
        LocalSyncAccountsInfo accounts = (LocalSyncAccountsInfo) item;
        // The cover skips Glide's memory cache, so each bind reloads from disk or from the source.
        // DiskCacheStrategy.ALL keeps both the fetched data and the decoded image on disk.
        ImageView ivCover = (ImageView) holder.getView(R.id.cover);
        ((RequestBuilder) ((RequestBuilder) Glide.with(activity.self)
                .load(accounts.getPreview())
                .skipMemoryCache(true))
                .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(ivCover);
        TextView tvTitle = (TextView) holder.getView(R.id.name);
        TextView tvTime = (TextView) holder.getView(R.id.time);
        tvTitle.setText(accounts.getTitle());
        tvTime.setText(AppUtils.formatDate(accounts.getUpdateTs()));
    }
}
