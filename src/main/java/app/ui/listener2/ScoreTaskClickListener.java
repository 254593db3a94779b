/*
 * Routes taps in the exchange center's task list by task type. "sharing" always opens the share
 * detail page. "create" opens the template picker and "question" opens the survey, but only while
 * their preference flag is unset, so finished tasks ignore taps. Any other type does nothing. The
 * flags are the same keys ScoreTaskAdapter reads, so a row's label and its tap behaviour agree.
 */
package app.ui.listener2;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.ScoreTaskInfo;
import com.lanbenia.obdedex.ui.activity.AnswerActivity;
import com.lanbenia.obdedex.ui.activity.ScoreTaskActivity;
import com.lanbenia.obdedex.ui.activity.ShareDetailActivity;
import com.lanbenia.obdedex.ui.activity.TemplateActivity;

import app.obdedex.core.AppUtils;
import app.backup.adapter.ItemClickSupport;

import java.util.Objects;

/**
 * 兑换中心中得点击事件
 */

public class ScoreTaskClickListener implements ItemClickSupport.OnItemClickListener {

    public final ScoreTaskActivity activity;

    public ScoreTaskClickListener(ScoreTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
        // position indexes activity.taskItems, so that list must be in the same order as the
        // adapter's data.
        ScoreTaskInfo info = activity.taskItems.get(position);
        if (Objects.equals(info.getType(), "sharing")) {
            // 分享
            activity.startActivity(new Intent(activity.self, ShareDetailActivity.class));
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else if (Objects.equals(info.getType(), "create")) {
            // Once the write-accounts flag is set, a tap on this task does nothing.
            if (!AppUtils.getPrefs().getBoolean("KEY_SCORE_TASK_WRITE_ACCOUNTS")) {
                activity.startActivity(new Intent(activity.self, TemplateActivity.class));
                activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }

        } else if (Objects.equals(info.getType(), "question")) {
            if (!AppUtils.getPrefs().getBoolean("KEY_SCORE_TASK_QUESTION_ANSWER")) {
                // Only the survey route logs an analytics event before launching.
                activity.analytics.onEvent("um_event_click_question_survey_from_exchange_page");
                activity.startActivity(new Intent(activity.self, AnswerActivity.class));
                activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }
}
