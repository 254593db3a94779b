/*
 * When the first pay option is checked, sets PayDialog.payType to 1 and unchecks wxRadio so that
 * only one option stays checked. An uncheck does nothing.
 */
package app.ui.dialog;

import android.widget.CompoundButton;

public final class SelectFirstCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final PayDialog owner;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PayDialog payDialog = owner;
        if (isChecked) {
            payDialog.payType = 1;
            payDialog.wxRadio.setChecked(false);
        }
    }

    public SelectFirstCheckListener(
            PayDialog payDialog
    ) {
        this.owner = payDialog;
    }
}
