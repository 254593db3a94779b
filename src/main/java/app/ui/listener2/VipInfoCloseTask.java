package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.VipInfoActivity;

/**
 * Closes the VIP page after it opened the questionnaire it offered on the way back.
 */
public final class VipInfoCloseTask implements Runnable {
  public final VipInfoActivity activity;

  @Override
  public final void run() {
    this.activity.finish();
  }

  public VipInfoCloseTask(VipInfoActivity vipInfoActivity) {
    this.activity = vipInfoActivity;
  }
}
