package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.EditAccountsActivity;

public final class RefreshAccountsTask implements Runnable {
    public final EditAccountsActivity activity;

    public RefreshAccountsTask(EditAccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The layer type is updated before invalidating, so the redraw uses it.
        activity.editView.updateLayerType();
        activity.editView.invalidate();
    }
}
