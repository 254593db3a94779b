/*
 * Logs the sizes of imageFiles and straightLines, which the loader keeps equal, then makes the
 * adapter rebind all cells from them.
 */
package app.pattern;

import app.common.util.log.Logger2;

public final class RefreshStraightLineListTask implements Runnable {
    public final StraightLineFragment fragment;
    public RefreshStraightLineListTask(StraightLineFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void run() {
        Logger2.logCount(fragment.imageFiles.size(), fragment.straightLines.size());
        fragment.adapter.notifyDataSetChanged();
    }
}
