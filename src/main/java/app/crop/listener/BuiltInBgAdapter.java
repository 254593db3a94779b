/*
 * List adapter over bundled background file names. Each row loads the named file from the app's
 * my_images assets folder into its img ImageView with Glide, tied to the owning activity.
 */
package app.crop.listener;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanbenia.obdedex.R;
import com.sysafen.crop.ui.activity.BuiltInBgActivity;

import java.util.List;

public class BuiltInBgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public final BuiltInBgActivity activity;

    public BuiltInBgAdapter(BuiltInBgActivity activity, int layoutResId, List<String> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        String url = "file:///android_asset/my_images/" + item;
        ImageView imageView = helper.getView(R.id.img);
        Glide.with(activity).load(url).into(imageView);
    }
}
