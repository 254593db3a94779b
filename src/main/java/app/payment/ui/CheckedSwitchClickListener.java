/*
 * Click handler that checks the first of two Checkables and unchecks the second, giving two-option
 * radio behaviour; ExclusiveCheckListener does the reverse.
 */
package app.payment.ui;

import android.view.View;
import android.widget.Checkable;

public final class CheckedSwitchClickListener implements View.OnClickListener {
    public final Checkable firstOption;
    public final Checkable secondOption;

    @Override
    public final void onClick(View view) {
        this.firstOption.setChecked(true);
        this.secondOption.setChecked(false);
    }

    public CheckedSwitchClickListener(Checkable firstOption, Checkable secondOption) {
        this.firstOption = firstOption;
        this.secondOption = secondOption;
    }
}
