package com.lanbenia.obdedex.ui.activity;

import app.ui.dialog.ShareDialog;

/**
 * What the home's invite dialog (ShareDialog) calls back into: the home screen and the friend's
 * invite code that its WeChat login carries.
 */
public final class InviteDialogTarget implements ShareDialog.ShareDialogListener {
    public final MainActivity activity;
    public final String inviteCode;

    public InviteDialogTarget(MainActivity activity, String inviteCode) {
        this.activity = activity;
        this.inviteCode = inviteCode;
    }
}
