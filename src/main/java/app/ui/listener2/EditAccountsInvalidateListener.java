package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.EditAccountsActivity;

public final class EditAccountsInvalidateListener implements c.a.a.e.h_2.b {
    public final EditAccountsActivity activity;

    public EditAccountsInvalidateListener(EditAccountsActivity activity) {
        this.activity = activity;
    }

    /**
     * Redraws the edit view on every callback, regardless of the success flag.
     */
    @Override
    public final void a(boolean succeeded) {
        activity.editView.invalidate();
    }
}
