/*
 * Opens the score store screen for a tapped task-list item, passing that item along as JSON.
 */
package app.ui.listener2;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.backup.CommonUtils;
import app.backup.adapter.ItemClickSupport;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.ScoreStoreActivity;
import com.lanbenia.obdedex.ui.activity.ScoreTaskActivity;

public class ScoreTaskItemListener implements ItemClickSupport.OnItemClickListener {

    public final ScoreTaskActivity activity;

    public ScoreTaskItemListener(ScoreTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, RecyclerView.ViewHolder itemHolder, int position) {
        Intent intent = new Intent(activity.self, ScoreStoreActivity.class);
        // The item at this position in activity.storeItems is serialized with the shared Gson
        // instance under EXTRA_SCORE_STORE_INFO, so the position must index that list.
        intent.putExtra("EXTRA_SCORE_STORE_INFO", CommonUtils.getGson().toJson(activity.storeItems.get(position)));
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public boolean onItemLongClick(View v, RecyclerView.ViewHolder itemHolder, int position) {
        // Returning false leaves long presses unconsumed, so they get no special handling here.
        return false;
    }
}
