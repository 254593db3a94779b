/*
 * Runnable that loads the activity's PageDocument for the current accounts UUID, catching any
 * exception and logging it at error level.
 */
package app.ui.listener2;

import android.util.Log;
import com.lanbenia.obdedex.ui.activity.PreviewActivity;
import com.blankj.utilcode.util.LogUtils;

public final class PreviewLoadTask implements Runnable {
  public final PreviewActivity activity;

  @Override
  public final void run() {
    PreviewActivity activity = this.activity;
    try {
      // imageParams must already be non-null, as PreviewInitTask sets it; a null here would be
      // caught below like any other Exception.
      activity.imageParams.load(activity.self, activity.accounts.getUUID());
    } catch (Exception e) {
      LogUtils.log(Log.ERROR, PreviewActivity.TAG, "\u52a0\u8f7d\u624b\u8d26\u672c\u6570\u636e\u5931\u8d25");
    }
  }

  public PreviewLoadTask(PreviewActivity previewActivity) {
    this.activity = previewActivity;
  }
}
