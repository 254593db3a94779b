/*
 * Binds score task rows: name, description, an icon chosen by task type, and an action label. The
 * label's text and background show whether the task is done. For "create" and "question" tasks the
 * done state comes from preference flags. Every other type always shows the to-do look. The
 * activity argument is passed in but not stored.
 */
package app.ui.listener2;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.ScoreTaskInfo;
import com.lanbenia.obdedex.ui.activity.ScoreTaskActivity;

import app.obdedex.core.AppUtils;
import app.backup.adapter.BaseAdapter2;
import app.ui.adapter.ViewHolder;

import java.util.List;
import java.util.Objects;

public class ScoreTaskAdapter extends BaseAdapter2 {
    public ScoreTaskAdapter(ScoreTaskActivity activity, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        ScoreTaskInfo info = (ScoreTaskInfo) item;
        ImageView image = (ImageView) holder.getView(R.id.icon);
        TextView name = (TextView) holder.getView(R.id.name);
        name.setText(info.getName());
        TextView desc = (TextView) holder.getView(R.id.desc);
        desc.setText(info.getDesc());
        TextView action = (TextView) holder.getView(R.id.action);
        // Objects.equals lets a null type through without throwing; such a row falls to the final
        // branch.
        if (Objects.equals(info.getType(), "create")) {
            image.setBackgroundResource(R.drawable.chuangzuo);

            // A done task shows the actioned text on ui_qxtc_24, and a pending one shows the
            // to-action text on ui_qxtc_23. Every branch sets both, so recycled rows never keep a
            // stale label.
            if (AppUtils.getPrefs().getBoolean("KEY_SCORE_TASK_WRITE_ACCOUNTS")) {
                action.setText(info.getActioned());
                action.setBackgroundResource(R.drawable.ui_qxtc_24);
            } else {
                action.setText(info.getToAction());
                action.setBackgroundResource(R.drawable.ui_qxtc_23);
            }
        } else if (Objects.equals(info.getType(), "question")) {
            image.setBackgroundResource(R.drawable.diaoyan);
            // Same done/pending pattern as the create task, keyed on the survey-answered flag
            // instead.
            if (AppUtils.getPrefs().getBoolean("KEY_SCORE_TASK_QUESTION_ANSWER")) {
                action.setText(info.getActioned());
                action.setBackgroundResource(R.drawable.ui_qxtc_24);
            } else {
                action.setText(info.getToAction());
                action.setBackgroundResource(R.drawable.ui_qxtc_23);
            }
        } else {
            // Any other type, such as "sharing", gets the third icon and is never shown as done,
            // because no flag is read for it.
            image.setBackgroundResource(R.drawable.yaoqing2);
            action.setText(info.getToAction());
            action.setBackgroundResource(R.drawable.ui_qxtc_23);
        }
    }
}
