/*
 * Binds each tape item in the grid to its thumbnail, loaded with Glide, and to a VIP badge shown
 * only on items that are not free.
 */
package app.pattern;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.backup.adapter.BaseAdapter2;
import app.ui.adapter.ViewHolder;

import com.bumptech.glide.Glide;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.TapesInfo;

import java.util.List;

public class TapesAdapter extends BaseAdapter2<TapesInfo> {
    public final TapesFragment fragment;

    public TapesAdapter(TapesFragment fragment, Context context, int layoutResId, List<TapesInfo> data) {
        super(context, layoutResId, data);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, TapesInfo tapesInfo, int position) {
        // Paid items show the badge; free ones remove it with GONE, so it takes no space.
        holder.getView(R.id.vip).setVisibility(tapesInfo.isFree() ? View.GONE : View.VISIBLE);
        ImageView thumbnail = (ImageView) holder.getView(R.id.img);
        // Like the straight-line adapter, this indexes the fragment's imageFiles by position, so
        // that list must line up with tapes.
        Glide.with(fragment.activity).load(fragment.imageFiles.get(position)).into(thumbnail);
    }
}
