/*
 * Binds each hand-pattern grid cell. The badge view is hidden for free entries and shown for the
 * rest, and Glide loads the preview image from the fragment's file list at the same position.
 */
package app.pattern;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.backup.adapter.BaseAdapter2;
import app.ui.adapter.ViewHolder;

import com.bumptech.glide.Glide;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.HandInfo;

import java.util.List;

public class HandAdapter extends BaseAdapter2<HandInfo>{
    public final HandPatternFragment fragment;
    public HandAdapter(HandPatternFragment fragment, Context context, int layoutId, List<HandInfo> datas) {
        super(context, layoutId, datas);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, HandInfo hand, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.img);
        holder.getView(R.id.vip).setVisibility(hand.isFree() ? View.GONE : View.VISIBLE);
        // handFiles is indexed by the adapter position, so it must stay the same length and order
        // as the adapter's HandInfo list.
        Glide.with(fragment.activity).load(fragment.handFiles.get(position)).into(imageView);
    }

}
