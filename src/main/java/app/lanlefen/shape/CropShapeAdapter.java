/*
 * Shows crop shapes in a list with two row types: custom rows (type 0) and normal rows (type 1).
 * Only normal rows are bound, with a frame drawn from the item's selected flag and a preview
 * loaded by Glide. Clicks move the selected flag to the tapped item, then reach the adapter's item
 * click listener.
 */
package app.lanlefen.shape;

import android.view.View;
import android.widget.ImageView;

import app.crop.model.CropItem;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanbenia.obdedex.R;
import com.sysafen.crop.BaseActivity;

import java.util.List;

/**
 * 文件名:   CropShapeAdapter
 */
public class CropShapeAdapter extends BaseMultiItemQuickAdapter {

    public BaseActivity activity;
    /**
     * -1 means no shape is selected, so setOnItemClick() has no previous row to clear.
     */
    public int selectedPosition = -1;

    public CropShapeAdapter(List<CropItem> data, BaseActivity activity) {
        super(data);
        this.activity = activity;
        // Each type maps to its own layout, so convert tells rows apart by getItemViewType.
        addItemType(TYPE_CUSTOM, R.layout.list_item_coustom_crop_shape);
        addItemType(TYPE_NORMAL, R.layout.list_item_crop_shape);
    }

    @Override
    public void convert(BaseViewHolder holder, Object o) {
        CropItem cropItem = (CropItem) o;
        if (holder.getItemViewType() == TYPE_NORMAL) {
            ImageView ivPreview = holder.getView(R.id.iv_preview);
            View imageBox = holder.getView(R.id.image_box);
            // The frame is redrawn from the flag on every bind, so recycled rows do not keep a
            // stale frame.
            if (cropItem.selected) {
                imageBox.setBackgroundResource(R.drawable.cropmain_ui_qxtc_5);
            } else {
                imageBox.setBackgroundResource(R.drawable.cropmain_ui_qxtc_4);
            }

            String url = String.format("file:///android_asset/layout/%s", new Object[]{null});
            Glide.with(activity).load(url).into(ivPreview);
        }
    }

    @Override
    public void setOnItemClick(View view, int position) {
        // Clearing the old item first and refreshing both rows keeps one item flagged; tapping the
        // selected row clears and then sets it again, so it stays selected.
        if (selectedPosition != -1) {
            ((CropItem) getData().get(selectedPosition)).selected = false;
            notifyItemChanged(selectedPosition);
        }
        selectedPosition = position;
        ((CropItem) getData().get(position)).selected = true;
        notifyItemChanged(selectedPosition);
        OnItemClickListener listener = getOnItemClickListener();
        if (listener != null) {
            // The listener runs after the flags change, so it sees the new selection.
            listener.onItemClick(this, view, position);
        }
    }

    static final int TYPE_NORMAL = 1;
    static final int TYPE_CUSTOM = 0;
}
