/*
 * On click, asks MediaUtils2 to pick a picture for the demo activity. It passes zeros and false
 * for the numeric and boolean options, plus an ImagePickCallback bound to the same activity.
 */
package app.ui.listener2;

import android.view.View;

import app.backup.MediaUtils2;
import com.lanbenia.obdedex.ui.activity.DemoActivity;

public final class DemoDialogClickListener implements View.OnClickListener {

    public final DemoActivity activity;

    public DemoDialogClickListener(DemoActivity demoActivity) {
        this.activity = demoActivity;
    }

    @Override
    public final void onClick(View view) {
        DemoActivity demoActivity = this.activity;
        MediaUtils2.selectPictureWithPermission(demoActivity.self, 0, 0, 0, 0,
                false, new ImagePickCallback(demoActivity));
    }
}
