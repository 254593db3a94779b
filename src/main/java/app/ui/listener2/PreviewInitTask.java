/*
 * Runnable that gives the preview activity a fresh PageDocument, starts exporting it
 * asynchronously from the edit view's target context with a PreviewInfoListener, then refreshes
 * the preview at once without waiting for the export.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.PreviewActivity;

import app.edit.PageDocument;

public final class PreviewInitTask implements Runnable {
  public final PreviewActivity activity;

  @Override
  public final void run() {
    PreviewActivity activity = this.activity;
    activity.imageParams = new PageDocument();
    activity.imageParams.exportAsync(activity.editView.getTargetContext(), new PreviewInfoListener(activity));
    activity.refreshPreview();
  }

  public PreviewInitTask(PreviewActivity previewActivity) {
    this.activity = previewActivity;
  }
}
