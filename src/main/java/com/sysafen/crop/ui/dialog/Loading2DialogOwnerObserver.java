/*
 * Links a Loading2Dialog to a lifecycle owner. On every lifecycle event the observer copies the
 * event's target state onto the dialog.
 */
package com.sysafen.crop.ui.dialog;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.lanlefen.dialog.Loading2Dialog;

// Tracks the owner's lifecycle state and dismisses the dialog once the owner is destroyed
public class Loading2DialogOwnerObserver implements LifecycleEventObserver {
    public final Loading2Dialog dialog;

    public Loading2DialogOwnerObserver(Loading2Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // The state is recorded on every event, not only on destroy, so the dialog always has the
        // latest state.
        this.dialog.lifecycleState = event.getTargetState();
        if (event.getTargetState() == Lifecycle.State.DESTROYED) {
            // Dismiss is skipped when the dialog is already hidden.
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        }
    }
}
