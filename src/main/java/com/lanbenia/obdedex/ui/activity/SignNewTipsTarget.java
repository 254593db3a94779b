package com.lanbenia.obdedex.ui.activity;

import app.ui.dialog.SignNewTipsDialog;

/**
 * What the home's first sign-in prompt (SignNewTipsDialog) calls back into: the home screen,
 * whose loginSign starts the sign-in.
 */
public final class SignNewTipsTarget implements SignNewTipsDialog.SignNewTipsListener {
    public final MainActivity activity;

    public SignNewTipsTarget(MainActivity activity) {
        this.activity = activity;
    }
}
