/*
 * Binds template grid rows, loading each image into the row's cover view through Glide. A null
 * entry stands for the blank template: it gets a fixed background preview and no VIP badge. A real
 * template shows its cover from the temp asset folder and its title, with the VIP badge shown only
 * when it is VIP-only.
 */
package app.ui.listener2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.TempInfo;
import com.lanbenia.obdedex.ui.activity.TemplateActivity;

import app.backup.adapter.BaseAdapter2;
import app.ui.adapter.ViewHolder;

import app.backup.MediaUtils2;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 模板列表适配器
 */
public class TemplateAdapter extends BaseAdapter2 {
    public final TemplateActivity activity;

    public TemplateAdapter(TemplateActivity activity, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, Object data, int position) {
        TempInfo info = (TempInfo) data;
        TextView nameView = holder.getView(R.id.name);
        ImageView imageView = holder.getView(R.id.cover);
        if (info == null) {
            holder.getView(R.id.vip).setVisibility(View.GONE);
            // Failures while resolving the file or starting the load are printed and swallowed, so
            // a bad image still leaves the row's name and badge set.
            try {
                Glide.with(activity.self).asDrawable().load(MediaUtils2.getBgFile(activity.self, "bj_18_pre.png"))
                        .into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            nameView.setText("空白模板");
        } else {
            // The badge visibility is set in both branches because a recycled row may still show
            // it from a previous VIP item.
            holder.getView(R.id.vip).setVisibility(info.isVip() ? View.VISIBLE : View.GONE);
            try {
                Glide.with(activity.self)
                        .asDrawable()
                        .load(MediaUtils2.getAssetFile(activity.self, "temp", info.getCover()))
                        .into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            nameView.setText(info.getTitle());
        }
    }
}
