/*
 * Handles layer edit requests from a PageDocument on the edit-accounts screen. Both layer kinds
 * open the same EditTextDialogFragment under the tag addTextDialog. Each gets a listener holding
 * this object and the tapped layer, so every dialog is tied to the layer it was opened for.
 */
package app.ui.listener2;

import android.util.Log;
import app.edit.PageDocument;
import app.layer.text.MutableTextLayer;
import app.sticker.layer.StickerLayer;
import app.ui.dialog.EditTextDialogFragment;

import com.lanbenia.obdedex.ui.activity.EditAccountsActivity;
import com.blankj.utilcode.util.LogUtils;

public class EditAccountsLayerListener implements PageDocument.LayerUpdateListener {
    public final EditAccountsActivity activity;

    public EditAccountsLayerListener(EditAccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEditText(MutableTextLayer mutableTextLayer) {
        String tag = EditAccountsActivity.TAG;
        LogUtils.log(Log.DEBUG, EditAccountsActivity.TAG, "mutableTextLayer");
        // The fragment is built from the text layer itself, and EditTextWatcher receives the same
        // layer.
        EditTextDialogFragment editTextDialogFragment = new EditTextDialogFragment(mutableTextLayer);
        editTextDialogFragment.listener = new EditTextWatcher(this, mutableTextLayer);
        editTextDialogFragment.show(activity.getSupportFragmentManager(), "addTextDialog");
    }

    @Override
    public void onEditLayer(StickerLayer stickerLayer) {
        String tag = EditAccountsActivity.TAG;
        LogUtils.log(Log.DEBUG, EditAccountsActivity.TAG, "stickerLayer");
        // Sticker layers take the same route, but TextInputListener is the receiver.
        EditTextDialogFragment editTextDialogFragment = new EditTextDialogFragment(stickerLayer);
        editTextDialogFragment.listener = new TextInputListener(this, stickerLayer);
        editTextDialogFragment.show(activity.getSupportFragmentManager(), "addTextDialog");
    }
}
