/*
 * Hides the given view with GONE, which also frees its layout space; it is posted with a delay to
 * remove a loading indicator.
 */
package app.ads.ui;

import android.view.View;

public final class HideLoadingRunnable implements Runnable {
    public final View view;

    public HideLoadingRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setVisibility(View.GONE);
    }
}
