/*
 * Shows the main activity's lastTime value as a total label, e.g. 5 gives 共5篇.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.MainActivity;

public final class MainCountUpdater implements Runnable {
    public final MainActivity activity;

    public MainCountUpdater(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        activity.accountsCountView.setText(String.format("共%s篇", Long.valueOf(activity.lastTime)));
    }
}
