/*
 * Logs the sizes of handFiles and handInfos, then makes the adapter rebind every cell from the
 * reloaded lists.
 */
package app.pattern;

import app.common.util.log.Logger2;

public final class RefreshHandListTask implements Runnable {
    public final HandPatternFragment fragment;
    public RefreshHandListTask(HandPatternFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void run() {
        Logger2.logCount(fragment.handFiles.size(), fragment.handInfos.size());
        fragment.adapter.notifyDataSetChanged();
    }
}
