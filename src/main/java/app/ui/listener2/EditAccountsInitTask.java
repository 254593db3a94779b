/*
 * Sets up a fresh PageDocument for EditAccountsActivity and starts loading behind a dialog. The
 * document is stored on the activity, gets its layer listener, and starts an asynchronous export.
 * Then the load runnable and a second init task are handed to DialogTaskHelper.
 */
package app.ui.listener2;

import app.edit.PageDocument;
import app.backup.DialogTaskHelper;

import com.lanbenia.obdedex.ui.activity.EditAccountsActivity;

public final class EditAccountsInitTask implements Runnable {
    public final EditAccountsActivity activity;

    public EditAccountsInitTask(EditAccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final EditAccountsActivity activity = this.activity;

        // create edit page
        PageDocument document = new PageDocument();
        // The document is stored on the activity before its listener is set and before the export
        // starts.
        activity.editor = document;
        document.listener = new EditAccountsLayerListener(activity);
        document.exportAsync(activity.editView.getTargetContext(), new EditAccountsInfoListener(activity));

        // DialogTaskHelper receives the load step and the follow-up task together, paired with the
        // activity's own context.
        DialogTaskHelper.runWithDialog(activity.self,
                new EditAccountsLoadRunnable(activity),
                new EditAccountsInitTask2(activity));
    }
}
