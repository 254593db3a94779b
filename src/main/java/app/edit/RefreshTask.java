/*
 * Runnable that re-applies the EditView's layer type and invalidates it; ViewRefreshCallback posts
 * it so it runs on the view's thread.
 */
package app.edit;

import com.draveto.module.editview.EditView;

public final class RefreshTask implements Runnable {
    public final EditView.LoadRunnable target;

    public RefreshTask(EditView.LoadRunnable target) {
        this.target = target;
    }

    @Override
    public final void run() {
        EditView.LoadRunnable target = this.target;
        target.view.updateLayerType();
        target.view.invalidate();
    }
}
