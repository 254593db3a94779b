/*
 * Concrete base activity that adds a self reference and an empty pre-finish hook.
 */
package com.lanbenia.obdedex;

public class BaseActivity extends BaseActivityAbstract {

    public BaseActivity self = this;

    @Override
    public void onPrepareFinish() {

    }
}
