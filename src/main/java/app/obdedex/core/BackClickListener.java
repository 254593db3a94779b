/*
 * Click handler that closes the activity it was built with, through the onViewClick hook of the
 * ClickListener base.
 */
package app.obdedex.core;

import android.view.View;

import app.ui.click.ClickListener;

import com.lanbenia.obdedex.BaseActivityAbstract;

public class BackClickListener extends ClickListener {
    public final BaseActivityAbstract activity;

    public BackClickListener(BaseActivityAbstract activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        activity.finish();
    }
}
