package app.edit;

import com.draveto.module.editview.EditView;

/**
 * Ignores success. The refresh is posted to the view because onResult runs on whatever thread
 * ran the load.
 */
public final class ViewRefreshCallback implements PageDocument.ExportCallback {
    public final EditView.LoadRunnable target;

    @Override
    public final void onResult(boolean success) {
        EditView.LoadRunnable target = this.target;
        target.view.post(new RefreshTask(target));
    }

    public ViewRefreshCallback(EditView.LoadRunnable target) {
        this.target = target;
    }
}
