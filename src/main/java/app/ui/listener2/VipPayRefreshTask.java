/*
 * Refreshes the VIP price views. Only if a payment was requested does it open the pay dialog for
 * the pay type that payConfig gives for the selected package.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.VipInfoActivity;

public final class VipPayRefreshTask implements Runnable {

    public final VipInfoActivity activity;

    public VipPayRefreshTask(VipInfoActivity vipInfoActivity) {
        this.activity = vipInfoActivity;
    }

    @Override
    public final void run() {
        VipInfoActivity vipInfoActivity = this.activity;
        vipInfoActivity.refreshPriceViews();
        if (vipInfoActivity.payRequested) {
            vipInfoActivity.showPayDialog(vipInfoActivity.payConfig.getPayType(vipInfoActivity.selectedPackage));
        }
    }
}
