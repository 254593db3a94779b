/*
 * Calls VipInfoActivity.refresh on the activity held by its VipPayConfigLoader.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.VipInfoActivity;

public final class VipInfoOpenRetryTask implements Runnable {
    public final VipPayConfigLoader holder;

    public VipInfoOpenRetryTask(VipPayConfigLoader holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        VipInfoActivity.refresh(holder.activity);
    }
}
