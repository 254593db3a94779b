/*
 * Lifecycle observer that copies each event's target state into SavePictureDialog.state. It
 * dismisses that dialog once its lifecycle owner moves to DESTROYED.
 */
package app.ui.dialog;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleDismissObserver implements LifecycleEventObserver {
    public final SavePictureDialog owner;

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        SavePictureDialog savePictureDialog = owner;
        savePictureDialog.state = event.getTargetState();
        // The isShowing check keeps dismiss from running on a dialog that is already hidden.
        // Without the dismiss, a dialog left open on a destroyed host would leak its window.
        if (event.getTargetState() == Lifecycle.State.DESTROYED && savePictureDialog.isShowing()) {
            savePictureDialog.dismiss();
        }
    }

    public LifecycleDismissObserver(
            SavePictureDialog savePictureDialog
    ) {
        this.owner = savePictureDialog;
    }
}
