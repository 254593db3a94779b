/*
 * Click handler that unchecks the first of two Checkables and checks the second, mirroring
 * CheckedSwitchClickListener. Because of the call order, the second ends checked even if both are
 * the same object.
 */
package app.payment.ui;

import android.view.View;
import android.widget.Checkable;

public final class ExclusiveCheckListener implements View.OnClickListener {
    public final Checkable firstOption;
    public final Checkable secondOption;

    @Override
    public final void onClick(View view) {
        Checkable first = this.firstOption;
        Checkable second = this.secondOption;
        first.setChecked(false);
        second.setChecked(true);
    }

    public ExclusiveCheckListener(Checkable first, Checkable second) {
        this.firstOption = first;
        this.secondOption = second;
    }
}
