package com.lanbenia.obdedex.ui.activity;

import app.ui.dialog.SignTipsDialog;

/**
 * What the home's sign-in reminder (SignTipsDialog) calls back into: the home screen, whose
 * loginSign starts the sign-in.
 */
public final class SignTipsTarget implements SignTipsDialog.SignTipsListener {
    public final MainActivity activity;

    public SignTipsTarget(MainActivity activity) {
        this.activity = activity;
    }
}
