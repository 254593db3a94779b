/*
 * Refreshes VipInfoActivity through the activity kept in its VipPayConfigLoader.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.VipInfoActivity;

public final class VipInfoOpenTask implements Runnable {
    public final VipPayConfigLoader holder;

    public VipInfoOpenTask(VipPayConfigLoader holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        VipInfoActivity.refresh(holder.activity);
    }
}
