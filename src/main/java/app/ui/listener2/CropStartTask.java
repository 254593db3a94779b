/*
 * Opens the crop screen for a picked image. The image's absolute path is passed as an extra, the
 * screen is started for a result, and a slide-in transition plays.
 */
package app.ui.listener2;

import android.content.Intent;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.CropActivity;
import com.lanbenia.obdedex.ui.activity.EditAccountsActivity;

import java.io.File;

public final class CropStartTask implements Runnable {
    public final EditAccountsActivity.ImagePickListener listener;
    public final File[] files;

    @Override
    public final void run() {
        EditAccountsActivity.ImagePickListener listener = this.listener;
        File[] files = this.files;
        // Only the first array slot is read, and when it is null nothing is opened.
        if (files[0] != null) {
            Intent intent = new Intent(listener.activity.self, CropActivity.class);
            String localImg = files[0].getAbsolutePath();
            intent.putExtra("EXTRA_SELECT_LOCAL_IMG_PATH", localImg);
            listener.activity.startActivityForResult(intent, 6);
            listener.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    public CropStartTask(EditAccountsActivity.ImagePickListener listener, File[] files) {
        this.listener = listener;
        this.files = files;
    }
}
