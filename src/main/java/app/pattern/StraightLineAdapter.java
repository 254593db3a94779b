/*
 * Binds each straight-line item in the grid to a thumbnail, loaded with Glide into the item's
 * image view.
 */
package app.pattern;

import android.content.Context;
import android.widget.ImageView;

import app.backup.adapter.BaseAdapter2;
import app.ui.adapter.ViewHolder;

import com.bumptech.glide.Glide;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.StraightLineInfo;

import java.util.List;

public class StraightLineAdapter extends BaseAdapter2<StraightLineInfo> {
    public final StraightLineFragment fragment;

    public StraightLineAdapter(StraightLineFragment fragment, Context context, int layoutResId, List<StraightLineInfo> data) {
        super(context, layoutResId, data);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, StraightLineInfo info, int position) {
        ImageView thumbnail = (ImageView) holder.getView(R.id.img);
        // The image comes from the fragment's imageFiles at the same position, not from the info
        // object, so imageFiles must stay index-aligned with straightLines and be at least as
        // long.
        Glide.with(fragment.activity).load(fragment.imageFiles.get(position)).into(thumbnail);
    }
}
