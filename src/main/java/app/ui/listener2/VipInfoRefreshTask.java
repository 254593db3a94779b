package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.VipInfoActivity;

/**
 * Runnable wrapper that only calls doOnVipInfo.
 */
public final class VipInfoRefreshTask implements Runnable {
  public final VipInfoActivity activity;

  @Override
  public final void run() {
    this.activity.finish();
  }

  public VipInfoRefreshTask(VipInfoActivity vipInfoActivity) {
    this.activity = vipInfoActivity;
  }
}
