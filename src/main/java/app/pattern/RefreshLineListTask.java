/*
 * Logs the sizes of lineFiles and lineInfos, then makes the adapter rebind the whole grid from the
 * reloaded lists.
 */
package app.pattern;

import app.common.util.log.Logger2;

public final class RefreshLineListTask implements Runnable {
    public final LinePatternFragment fragment;
    public RefreshLineListTask(LinePatternFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void run() {
        Logger2.logCount(fragment.lineFiles.size(), fragment.lineInfos.size());
        fragment.adapter.notifyDataSetChanged();
    }
}
