/*
 * Closes the pay-method dialog on click; dismissAllowingStateLoss avoids an exception if the state
 * was already saved.
 */
package app.payment.ui;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final PayMethodDialog fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.dismissAllowingStateLoss();
    }

    public DismissClickListener(PayMethodDialog fragment) {
        this.fragment = fragment;
    }
}
