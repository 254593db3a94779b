/*
 * Binds each line-pattern grid cell by loading, with Glide, the preview file at the same position
 * in the fragment's lineFiles into the cell image. Unlike the hand grid, no cell shows a free or
 * locked badge.
 */
package app.pattern;

import android.content.Context;
import android.widget.ImageView;

import app.backup.adapter.BaseAdapter2;
import app.ui.adapter.ViewHolder;

import com.bumptech.glide.Glide;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.LineInfo;

import java.util.List;

public class LineAdapter extends BaseAdapter2<LineInfo> {

    public final LinePatternFragment fragment;

    public LineAdapter(LinePatternFragment fragment, Context context, int layoutId, List<LineInfo> datas) {
        super(context, layoutId, datas);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, LineInfo item, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.img);
        Glide.with(fragment.activity).load(fragment.lineFiles.get(position)).into(imageView);
    }

}
