/*
 * Handles a tap on a straight-line item: it logs an analytics event named after the item's
 * preview, then returns the item as JSON in the activity result and closes the activity.
 */
package app.pattern;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.backup.CommonUtils;
import app.backup.adapter.ItemClickSupport;

import com.lanbenia.obdedex.data.model.StraightLineInfo;

import java.util.HashMap;
import java.util.Map;

public class StraightLineClickListener implements ItemClickSupport.OnItemClickListener {
    public final StraightLineFragment fragment;

    public StraightLineClickListener(StraightLineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder vh, int position) {
        StraightLineInfo stepMode = fragment.straightLines.get(position);
        //umeng statics
        Map<String, Object> params = new HashMap<>();
        // The event carries the item's preview value under "name".
        params.put("name", stepMode.getPreview());
        fragment.analytics.onEventObject("um_event_line", params);
        //select and return result
        Intent i = new Intent();
        i.putExtra("EXTRA_PAINT_TYPE", "EXTRA_PAINT_TYPE_STRAIGHT_LINE");
        // The whole item is serialized with Gson, so the receiving screen reads it back from JSON,
        // keyed by the paint type extra.
        i.putExtra("EXTRA_PAINT_DATA", CommonUtils.getGson().toJson(stepMode));
        fragment.activity.setResult(Activity.RESULT_OK, i);
        // setResult must come before finish so the caller receives RESULT_OK along with the data.
        fragment.activity.finish();
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder vh, int position) {
        return false;
    }
}
