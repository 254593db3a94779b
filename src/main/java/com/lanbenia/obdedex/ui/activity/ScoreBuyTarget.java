package com.lanbenia.obdedex.ui.activity;

import app.ui.dialog.ScoreBuyDialog;

/**
 * What the store's exchange dialog (ScoreBuyDialog) calls back into: the store screen, whose item
 * is bought.
 */
public final class ScoreBuyTarget implements ScoreBuyDialog.ScoreBuyListener {
    public final ScoreStoreActivity activity;

    public ScoreBuyTarget(ScoreStoreActivity activity) {
        this.activity = activity;
    }
}
