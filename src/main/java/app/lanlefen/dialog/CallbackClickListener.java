/*
 * Forwards a click to the owning CropIntroDialog's listener as onSuccess(owner), and does nothing
 * when no listener is set.
 */
package app.lanlefen.dialog;

import android.view.View;

public final class CallbackClickListener implements View.OnClickListener {
    public final CropIntroDialog owner;

    public CallbackClickListener(CropIntroDialog owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        CropIntroDialog owner = this.owner;
        // The listener is read at click time, so one set after this object is built is still used.
        CropIntroDialog.Listener listener = owner.listener;
        if (listener != null) {
            listener.onSuccess(owner);
        }
    }
}
