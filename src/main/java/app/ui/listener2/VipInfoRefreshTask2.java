/*
 * Runnable that refreshes the price views of the VIP info screen; the field named dialog holds
 * that activity.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.VipInfoActivity;

public final class VipInfoRefreshTask2 implements Runnable {

    public final VipInfoActivity dialog;

    public VipInfoRefreshTask2(VipInfoActivity dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.refreshPriceViews();
    }
}
