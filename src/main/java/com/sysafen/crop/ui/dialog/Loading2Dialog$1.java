package com.sysafen.crop.ui.dialog;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.lanlefen.dialog.LoadingDialog;

// Tracks the owner's lifecycle state and dismisses the dialog once the owner is destroyed
public class Loading2Dialog$1 implements LifecycleEventObserver {
    public final LoadingDialog dialog;

    public Loading2Dialog$1(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Every lifecycle transition is recorded on the dialog, not only destruction.
        this.dialog.lifecycleState = event.getTargetState();
        // Dismissing here keeps the dialog from outliving its destroyed owner's window.
        if (event.getTargetState() == Lifecycle.State.DESTROYED) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        }
    }
}
