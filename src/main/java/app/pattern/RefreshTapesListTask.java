/*
 * Logs the sizes of imageFiles and tapes, then asks the tapes adapter to rebind every cell from
 * the freshly loaded lists.
 */
package app.pattern;

import app.common.util.log.Logger2;

public final class RefreshTapesListTask implements Runnable {
    public final TapesFragment fragment;
    public RefreshTapesListTask(TapesFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void run() {
        Logger2.logCount(fragment.imageFiles.size(), fragment.tapes.size());
        fragment.adapter.notifyDataSetChanged();
    }
}
