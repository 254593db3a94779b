/*
 * Binds a sticker row: a VIP badge for paid stickers, plus the sticker image loaded from its file
 * by Glide.
 */
package app.ui.listener2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.StickerDetail;
import com.lanbenia.obdedex.ui.activity.StickerActivity;

import app.backup.adapter.BaseAdapter2;
import app.ui.adapter.ViewHolder;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Binds StickerDetail rows; stickerActivity supplies the argument passed to Glide.with.
 */
public class StickerAdapter extends BaseAdapter2 {
    public final StickerActivity stickerActivity;

    public StickerAdapter(
            StickerActivity stickerActivity,
            Context context,
            int layoutId,
            List list) {
        super(context, layoutId, list);
        this.stickerActivity = stickerActivity;
    }

    @Override
    public void convert(ViewHolder viewHolder, Object object, int position) {
        StickerDetail stickerDetail = (StickerDetail) object;
        boolean isVip = stickerDetail.isVip();
        // Recycled rows need the badge visibility set every time, in both directions. GONE frees
        // the badge's space for free stickers.
        viewHolder.getView(R.id.vip).setVisibility(isVip ? View.VISIBLE : View.GONE);
        ImageView imageView = (ImageView) viewHolder.getView(R.id.img);
        // Glide replaces any earlier request on this ImageView, so a recycled row does not keep
        // showing the previous sticker.
        Glide.with(stickerActivity.self)
                .load(stickerDetail.getStickerFile())
                .into(imageView);
    }
}
