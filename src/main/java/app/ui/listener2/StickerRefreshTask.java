/*
 * Refreshes the sticker adapter after its list changes. Adapter updates touch views, so this must
 * run on the main thread.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.StickerActivity;

public final class StickerRefreshTask implements Runnable {
    public final StickerActivity activity;

    public StickerRefreshTask(StickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.stickerAdapter.notifyDataSetChanged();
    }
}
