/*
 * Binds each ScoreStoreInfo in the list to a row for ScoreTaskActivity. The name and description
 * go into text views, and the item's image is loaded into the image view with Glide.
 */
package app.ui.listener2;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.ScoreStoreInfo;
import com.lanbenia.obdedex.ui.activity.ScoreTaskActivity;
import app.backup.adapter.BaseAdapter2;
import app.ui.adapter.ViewHolder;
import com.bumptech.glide.Glide;

import java.util.List;

public class ScoreTaskAdapter2 extends BaseAdapter2 {

    public final ScoreTaskActivity activity;

    public ScoreTaskAdapter2(ScoreTaskActivity activity, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, Object data, int position) {
        // The list is raw, so every item must be a ScoreStoreInfo or this cast throws
        // ClassCastException.
        ScoreStoreInfo scoreStoreInfo = (ScoreStoreInfo) data;
        ((TextView) holder.getView(R.id.name)).setText(scoreStoreInfo.getName());
        ((TextView) holder.getView(R.id.desc)).setText(scoreStoreInfo.getDesc());
        ImageView image = (ImageView) holder.getView(R.id.image);
        Glide.with(activity.self).load(scoreStoreInfo.getImage()).into(image);
    }
}
