/*
 * Shows a full-screen download dialog with a circular progress indicator, a message and a cancel
 * button. The views are looked up in onViewCreated, so before then updateProgress changes nothing.
 * Once CancelClickListener sets cancelled, later updates are ignored so the cancel message stays.
 * Showing and dismissing both allow state loss.
 */
package app.remotedata;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.lanbenia.obdedex.R;

public class DownloadProgressDialog extends DialogFragment {
    public CircularProgressIndicator progressIndicator = null;
    public TextView messageView = null;
    /**
     * Set only by CancelClickListener; once true, updateProgress returns at once.
     */
    public boolean cancelled = false;

    public DownloadProgressDialog() {
        super(R.layout.remotedata_dialog_downloading);
    }

    /**
     * The percent goes straight to the indicator and the formatted message. For example, 42
     * switches the indicator out of indeterminate mode, sets it to 42 and shows 42 in the text.
     */
    public void updateProgress(int percent) {
        if (cancelled) {
            return;
        }

        if (null != progressIndicator) {
            progressIndicator.setIndeterminate(false);
            progressIndicator.setProgress(percent);
        }

        if (null != messageView) {
            messageView.setText(getString(R.string.remotedata_downloading_progress, percent));
        }
    }

    @Override
    public void dismiss() {
        // Every dismiss goes through the state-loss variant, so dismissing after the host has
        // saved its state does not throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();

        final Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The window fills the screen with a transparent background, leaving all drawing to
            // the layout.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressIndicator = view.findViewById(R.id.progress_indicator);
        messageView = view.findViewById(R.id.text);

        View cancelButton = view.findViewById(R.id.cancel);
        // The listener holds this dialog so it can set cancelled and rewrite the message.
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Commits while allowing state loss and swallows any exception, so a late show does not
        // throw but may not display the dialog.
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception ignored) {
        }
    }
}
