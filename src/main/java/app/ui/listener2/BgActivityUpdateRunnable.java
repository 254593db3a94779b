package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.BgActivity;

import c.d.a.c.k_2;

public final class BgActivityUpdateRunnable implements Runnable {
    public final BgActivity activity;

    public BgActivityUpdateRunnable(BgActivity activity) {
        this.activity = activity;
    }

    /**
     * Refreshes the whole background list; k_2.a gets the local file count and the list size.
     */
    @Override
    public final void run() {
        k_2.a(activity.localFiles.size(), activity.bgList.size());
        activity.adapter.notifyDataSetChanged();
    }
}
