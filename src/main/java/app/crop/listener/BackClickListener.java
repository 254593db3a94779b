/*
 * Click handler that finishes the BuiltInBgActivity it was constructed with, whichever view was
 * clicked.
 */
package app.crop.listener;

import android.view.View;

import com.sysafen.crop.ui.activity.BuiltInBgActivity;

public class BackClickListener implements View.OnClickListener {

    public final BuiltInBgActivity activity;

    public BackClickListener(BuiltInBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
