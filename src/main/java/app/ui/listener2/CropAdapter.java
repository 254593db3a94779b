/*
 * Renders one crop option per recycled row in one of three forms: a clear option, the custom
 * draw-to-cut button, or a bundled preview image. BaseAdapter2 calls convert for each position.
 * The selection flags it reads are changed elsewhere, so the list has to be notified after they
 * change to show the new state.
 */
package app.ui.listener2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.CropOption;
import com.lanbenia.obdedex.ui.activity.CropActivity;

import app.backup.adapter.BaseAdapter2;
import app.ui.adapter.ViewHolder;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Binds CropOption rows for the crop picker; cropActivity supplies the resources, colors and the
 * argument passed to Glide.with.
 */
public class CropAdapter extends BaseAdapter2 {
    public final CropActivity cropActivity;

    public CropAdapter(
            CropActivity cropActivity,
            Context context,
            int layoutId,
            List list) {
        super(context, layoutId, list);
        this.cropActivity = cropActivity;
    }

    @Override
    public void convert(ViewHolder viewHolder, Object object, int position) {
        CropOption cropOption = (CropOption) object;
        boolean isVip = cropOption.isVip();
        // The VIP badge uses GONE, so it takes no space when absent. The select and unselect
        // markers below use INVISIBLE, and exactly one of them is visible, so the row keeps its
        // size either way.
        viewHolder.getView(R.id.vip).setVisibility(isVip ? View.VISIBLE : View.GONE);
        viewHolder.getView(R.id.select).setVisibility(cropOption.isSelect() ? View.VISIBLE : View.INVISIBLE);
        viewHolder.getView(R.id.unselect).setVisibility(!cropOption.isSelect() ? View.VISIBLE : View.INVISIBLE);
        ImageView imageView = (ImageView) viewHolder.getView(R.id.image_view);
        View defaultView = viewHolder.getView(R.id.default_view);
        // Flags are tested in this order, so an option flagged both clear and custom renders as
        // clear. Each branch sets both imageView and defaultView, which recycled rows need because
        // they keep the previous row's visibility.
        if (cropOption.isClear()) {
            // 清除选项
            imageView.setVisibility(View.GONE);
            defaultView.setVisibility(View.VISIBLE);

            TextView defaultDesc = (TextView) viewHolder.getView(R.id.default_desc);
            // The label reads "no shape" or "no frame" depending on isShape. Its icon and text
            // colour follow the selection state below.
            defaultDesc.setText(cropOption.isShape() ? "无形状" : "无相框");
            ImageView emptyIv = (ImageView) viewHolder.getView(R.id.empty_iv);
            if (cropOption.isSelect()) {
                emptyIv.setBackgroundResource(R.drawable.wuxingzhuang);
                defaultDesc.setTextColor(cropActivity.getResources().getColor(R.color.color_E79595));
            } else {
                emptyIv.setBackgroundResource(R.drawable.wuxingzhuang_1);
                defaultDesc.setTextColor(cropActivity.getResources().getColor(R.color.color_A6A6A6));
            }
        } else if (cropOption.isCustom()) {
            // 画圈抠图(自定义按钮)
            imageView.setVisibility(View.GONE);
            defaultView.setVisibility(View.VISIBLE);

            TextView text = (TextView) viewHolder.getView(R.id.default_desc);
            text.setText("画圈抠图");
            ImageView emptyIv = (ImageView) viewHolder.getView(R.id.empty_iv);
            // The custom button shows the same icon whether or not it is selected.
            emptyIv.setBackgroundResource(R.drawable.huanquan_1);
        } else {
            // 普通选项
            imageView.setVisibility(View.VISIBLE);
            defaultView.setVisibility(View.GONE);

            Glide.with(cropActivity.self)
                    .load(String.format("file:///android_asset/crop/%s", cropOption.getPreview()))
                    .into(imageView);
        }
    }
}
