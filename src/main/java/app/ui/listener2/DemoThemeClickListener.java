/*
 * Each click adds a fixed resource colour as a background layer in the demo editor and then
 * redraws the edit view.
 */
package app.ui.listener2;

import android.view.View;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.DemoActivity;

public class DemoThemeClickListener implements View.OnClickListener {

    public final DemoActivity activity;

    public DemoThemeClickListener(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int color = activity.getResources().getColor(R.color.color_FF9900);
        activity.editorSession.addColorBackground(color);
        // The view is invalidated directly here, with no export step, unlike
        // DemoItemClickListener.
        activity.editView.invalidate();
    }
}
