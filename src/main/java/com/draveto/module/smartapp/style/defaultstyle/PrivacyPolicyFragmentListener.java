package com.draveto.module.smartapp.style.defaultstyle;

import app.ads.ui.PrivacyPolicyDialog;

/**
 * The privacy page's listener on its consent dialog: the dialog's buttons reach the page through
 * it (agree records the consent and goes on to the loading page, disagree closes the app).
 */
public final class PrivacyPolicyFragmentListener implements PrivacyPolicyDialog.PrivacyPolicyDialogListener {
    public final PrivacyPolicyFragment fragment;

    public PrivacyPolicyFragmentListener(PrivacyPolicyFragment fragment) {
        this.fragment = fragment;
    }
}
