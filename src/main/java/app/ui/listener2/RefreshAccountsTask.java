package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.EditAccountsActivity;

public final class RefreshAccountsTask implements Runnable {
    public final EditAccountsActivity activity;

    public RefreshAccountsTask(EditAccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Reset the viewport before invalidating, so the redraw uses the reset view.
        activity.editView.resetViewport();
        activity.editView.invalidate();
    }
}
