/*
 * Tapping a background returns its file name to the caller as EXTRA_BG_NAME with RESULT_OK, then
 * closes the picker.
 */
package app.crop.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sysafen.crop.ui.activity.BuiltInBgActivity;

public class BuiltInBgItemClick implements OnItemClickListener {

    public final BuiltInBgActivity activity;

    public BuiltInBgItemClick(BuiltInBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Intent intent = new Intent();
        // The position indexes the activity's imageNames list, so that list must be in the same
        // order as the adapter's data for the tapped name to be returned.
        intent.putExtra("EXTRA_BG_NAME", activity.imageNames.get(position));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
