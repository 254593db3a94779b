/*
 * Binds cover entries to grid rows. The vip and used badges follow the entry's flags, and a local
 * entry shows only a local marker, while any other entry shows its display name and its file image
 * loaded through Glide.
 */
package app.ui.listener2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.CoverInfo;
import com.lanbenia.obdedex.ui.activity.CoverListActivity;

import app.backup.adapter.BaseAdapter2;
import app.ui.adapter.ViewHolder;
import com.bumptech.glide.Glide;

import java.util.List;

public class CoverListAdapter extends BaseAdapter2 {

    public final CoverListActivity activity;

    public CoverListAdapter(CoverListActivity activity, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);

        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        CoverInfo coverInfo = (CoverInfo) item;
        // GONE removes a hidden badge from the layout entirely instead of leaving an empty gap.
        int vipVisibility = coverInfo.isVip() ? View.VISIBLE : View.GONE;
        holder.getView(R.id.vip).setVisibility(vipVisibility);

        int usedVisibility = coverInfo.isUsed() ? View.VISIBLE : View.GONE;
        holder.getView(R.id.used).setVisibility(usedVisibility);

        TextView nameView = (TextView) holder.getView(R.id.name);

        View localFlag = holder.getView(R.id.local_flag);

        ImageView coverImg = (ImageView) holder.getView(R.id.cover);

        // Both branches set all three views because rows are recycled and would otherwise keep the
        // previous item's state. INVISIBLE keeps the name and image space reserved, so local tiles
        // stay the same size.
        if (coverInfo.isLocal()) {
            localFlag.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.INVISIBLE);
            coverImg.setVisibility(View.INVISIBLE);
        } else {
            localFlag.setVisibility(View.INVISIBLE);
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(coverInfo.getDisplayName());
            coverImg.setVisibility(View.VISIBLE);
            Glide.with(activity.self).load(coverInfo.getFile()).into(coverImg);
        }

    }
}
