/*
 * Concrete base activity with an empty release hook and a public reference to itself.
 */
package com.sysafen.crop;

public class BaseActivity extends BaseActivityAbstract {

    public BaseActivity selfRef = this;

    @Override
    public void onRelease() {
    }
}
