/*
 * Dialog button handler that resumes the load chain as a success, whichever button was pressed.
 */
package app.ads.ui;

import android.content.DialogInterface;

import com.draveto.module.smartapp.style.defaultstyle.StartLoadingFragment;

public final class ConfirmClickListener2 implements DialogInterface.OnClickListener {
    public final StartLoadingFragment.LoadCallback callback;

    public ConfirmClickListener2(StartLoadingFragment.LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The wrapped callback is dereferenced without a check, so it must not be null.
        StartLoadingFragment.LoadCallback callback = this.callback;

        callback.onLoaded(true);
    }
}
