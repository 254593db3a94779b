/*
 * When the second pay option is checked, sets PayDialog.payType to 0 and unchecks aliRadio so that
 * only one option stays checked. An uncheck does nothing.
 */
package app.ui.dialog;

import android.widget.CompoundButton;

public final class SelectSecondCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final PayDialog owner;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PayDialog payDialog = owner;
        if (isChecked) {
            payDialog.payType = 0;
            payDialog.aliRadio.setChecked(false);
        }
    }

    public SelectSecondCheckListener(
            PayDialog payDialog
    ) {
        this.owner = payDialog;
    }
}
