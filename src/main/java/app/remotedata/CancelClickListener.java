/*
 * Handles a tap on the download dialog's cancel button: it marks the dialog cancelled and shows
 * the cancel message, and updateProgress then ignores later updates.
 */
package app.remotedata;

import android.view.View;

import com.lanbenia.obdedex.R;

public final class CancelClickListener implements View.OnClickListener {
    public final DownloadProgressDialog dialog;

    public CancelClickListener(DownloadProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        DownloadProgressDialog dialog = this.dialog;
        dialog.cancelled = true;
        dialog.messageView.setText(R.string.remotedata_downloading_cancel);
    }
}
