/*
 * Shows a non-cancellable loading dialog tied to an activity. It registers a lifecycle observer on
 * that activity and guards dismiss with the recorded lifecycle state and the activity's finishing
 * flag.
 */
package app.lanlefen.dialog;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.lanbenia.obdedex.R;
import com.sysafen.crop.ui.dialog.Loading2DialogOwnerObserver;

public class Loading2Dialog extends Dialog {
    /**
     * Starts null and is only read in dismiss, where DESTROYED allows dismissal.
     */
    public Lifecycle.State lifecycleState = null;
    public AppCompatActivity activity;
    public TextView tipView;

    public Loading2Dialog(AppCompatActivity activity) {
        super(activity, R.style.LoadingDialog);
        this.activity = activity;
        activity.getLifecycle().addObserver(new Loading2DialogOwnerObserver(this));
        setContentView(R.layout.dialog_app_loading);
        // Neither back nor outside touches close it, so the dialog stays until code calls dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        tipView = findViewById(R.id.tv_loading_tip);
    }

    @Override
    public void dismiss() {
        // Dismiss once the activity is destroyed, or while it is not finishing
        if (lifecycleState == Lifecycle.State.DESTROYED || (activity != null && !activity.isFinishing())) {
            super.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
