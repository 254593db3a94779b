/*
 * Adds confirmed dialog text as a new text layer in EditAccountsActivity. The EditText, two
 * integer values and the string become a TextLayoutInfo, and the document adds it as a mutable
 * layer and selects it. The view is then redrawn before an add-text event is tracked and a rate
 * condition checked.
 */
package app.ui.listener2;

import android.widget.EditText;

import app.edit.PageDocument;
import app.layer.text.TextLayoutInfo;
import app.ui.dialog.EditTextDialogFragment;
import com.lanbenia.obdedex.ui.activity.EditAccountsActivity;

public final class EditAccountsTextListener implements EditTextDialogFragment.OnTextConfirmListener {
    public final EditAccountsActivity activity;

    public EditAccountsTextListener(EditAccountsActivity editAccountsActivity) {
        this.activity = editAccountsActivity;
    }

    @Override
    public final void onTextConfirmed(EditText editText, int i1, int i2, String str) {
        EditAccountsActivity editAccountsActivity = this.activity;
        PageDocument pageDocument = editAccountsActivity.editor;
        pageDocument.updateSelection(pageDocument.addMutableText(TextLayoutInfo.fromEditText(editText, i1, i2, str), editAccountsActivity.editView));
        editAccountsActivity.editView.invalidate();

        editAccountsActivity.statsTracker.track("um_event_add_text");
        editAccountsActivity.checkRateCondition("rate_condition_add_layer");
    }
}
