/*
 * Binds one points-history entry per row. The row shows its description, its creation time as
 * year-month-day hours:minutes:seconds, and its display string, colored by the sign of the raw
 * score.
 */
package app.ui.listener2;

import android.content.Context;
import android.widget.TextView;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.ScoreInfo;
import com.lanbenia.obdedex.ui.activity.ScoreListActivity;

import app.backup.adapter.BaseAdapter2;
import app.ui.adapter.ViewHolder;

import app.obdedex.core.AppUtils;

import java.util.List;

/**
 * 积分列表适配器
 */
public class ScoreAdapter extends BaseAdapter2 {
    public final ScoreListActivity activity;

    public ScoreAdapter(ScoreListActivity activity, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, Object data, int position) {
        ScoreInfo info = (ScoreInfo) data;

        TextView desc = holder.getView(R.id.desc);
        desc.setText(info.getScoreDesc());

        TextView time = holder.getView(R.id.time);
        time.setText(AppUtils.formatTime(info.getCreateTs(), "yyyy-MM-dd HH:mm:ss"));

        TextView score = holder.getView(R.id.score);
        score.setText(info.getScoreDisplay());
        // Only strictly positive scores get color_FF9C1B. Zero and negative scores both get
        // color_55D628, so a zero-point entry is colored like a deduction.
        score.setTextColor(info.getScore() > 0 ?
                activity.getResources().getColor(R.color.color_FF9C1B) :
                activity.getResources().getColor(R.color.color_55D628));
    }
}
