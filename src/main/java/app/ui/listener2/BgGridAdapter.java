/*
 * Binds background entries into a grid: each cell shows a VIP badge unless the entry is free, and
 * loads its thumbnail with Glide.
 */
package app.ui.listener2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.backup.adapter.BaseAdapter2;
import app.ui.adapter.ViewHolder;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.BgInfo;
import com.lanbenia.obdedex.ui.activity.BgActivity;
import com.bumptech.glide.Glide;

import java.util.List;

public class BgGridAdapter extends BaseAdapter2 {
    public final BgActivity activity;

    public BgGridAdapter(BgActivity activity, Context context, int positionOffset, List dataList) {
        super(context, positionOffset, dataList);
        this.activity = activity;
    }


    @Override
    public void convert(ViewHolder holder, Object bean, int position) {
        BgInfo successData = (BgInfo) bean;
        holder.getView(R.id.vip).setVisibility(successData.isFree() ? View.GONE : View.VISIBLE);
        ImageView tempThumbNail = (ImageView) holder.getView(R.id.img);
        // The image comes from the activity's localFiles at the same position, not from the bean,
        // so localFiles must stay index-aligned with the adapter's data list.
        Glide.with(this.activity.self).load(this.activity.localFiles.get(position)).into(tempThumbNail);
    }
}
