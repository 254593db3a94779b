/*
 * Returns a tapped line pattern to the calling activity with no membership check. It logs the
 * entry's preview name, packs the LineInfo as JSON with the line paint type, sets RESULT_OK and
 * finishes the activity. Long presses are not consumed.
 */
package app.pattern;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.backup.CommonUtils;
import app.backup.adapter.ItemClickSupport;

import com.lanbenia.obdedex.data.model.LineInfo;

import java.util.HashMap;

public class LineClickListener implements ItemClickSupport.OnItemClickListener{

    public final LinePatternFragment fragment;

    public LineClickListener(LinePatternFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        final LineInfo info = fragment.lineInfos.get(position);
        HashMap<String, Object> params = new HashMap();
        params.put("name", info.getPreview());
        fragment.analytics.logEventWithParams("um_event_line", params);
        // EXTRA_PAINT_TYPE separates this result from the hand result, which shares the
        // EXTRA_PAINT_DATA key.
        Intent result = new Intent();
        result.putExtra("EXTRA_PAINT_TYPE", "EXTRA_PAINT_TYPE_LINE");
        result.putExtra("EXTRA_PAINT_DATA", CommonUtils.getGson().toJson(info));
        fragment.activity.setResult(Activity.RESULT_OK, result);
        fragment.activity.finish();

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
