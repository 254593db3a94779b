package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.BgActivity;

import com.blankj.utilcode.util.LogUtils;

public final class BgActivityUpdateRunnable implements Runnable {
    public final BgActivity activity;

    public BgActivityUpdateRunnable(BgActivity activity) {
        this.activity = activity;
    }

    /**
     * Refreshes the whole background list; LogUtils.d gets the local file count and the list size.
     */
    @Override
    public final void run() {
        LogUtils.d(activity.localFiles.size(), activity.bgList.size());
        activity.adapter.notifyDataSetChanged();
    }
}
