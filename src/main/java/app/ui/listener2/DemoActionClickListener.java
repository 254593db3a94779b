/*
 * On click, runs SaveAccountsRunnable for the demo activity through
 * DialogTaskHelper.runWithDialog, passing the shared UpdateAccountsRunnable instance as the second
 * runnable.
 */
package app.ui.listener2;

import android.view.View;

import app.backup.DialogTaskHelper;
import com.lanbenia.obdedex.ui.activity.DemoActivity;

public final class DemoActionClickListener implements View.OnClickListener {

    public final DemoActivity activity;

    public DemoActionClickListener(DemoActivity demoActivity) {
        this.activity = demoActivity;
    }

    @Override
    public final void onClick(View view) {
        DemoActivity demoActivity = this.activity;
        DialogTaskHelper.runWithDialog(demoActivity.self,
                new SaveAccountsRunnable(demoActivity), UpdateAccountsRunnable.instance);
    }
}
