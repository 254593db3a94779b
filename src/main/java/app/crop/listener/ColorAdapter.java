/*
 * Binds the background color list, where each item is an Integer. The value -2 shows the color
 * picker icon, and any other value is drawn as a circle filled with that color.
 */
package app.crop.listener;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import app.crop.core.util.adapter.CommonAdapter;
import app.ui.adapter.ViewHolder;

import com.lanbenia.obdedex.R;
import com.sysafen.crop.ui.activity.UseCropActivity;

import java.util.List;

public class ColorAdapter extends CommonAdapter {
    public final UseCropActivity activity;

    public ColorAdapter(UseCropActivity activity, Context context, List datas, int layoutId) {
        super(context, datas, layoutId);

        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        Integer color = (Integer) item;
        ImageView imageView = (ImageView) holder.getView(R.id.tv_color);
        if (color == -2) {
            imageView.setImageResource(R.drawable.color_pick_icon);
        } else {
            // mutate() gives this row its own drawable state, so setting the color does not
            // recolor circles in other rows that come from the same resource.
            GradientDrawable bg = (GradientDrawable) activity.getDrawable(R.drawable.shape_color_circle).mutate();
            bg.setColor(color);
            imageView.setImageDrawable(bg);
        }
    }
}
