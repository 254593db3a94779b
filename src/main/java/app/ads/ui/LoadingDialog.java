/*
 * A bare dialog fragment with a spinner centred on a transparent window. The constructor and
 * onStart both block the user from dismissing it, so only a dismiss call removes it.
 */
package app.ads.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

/**
 * Spinner shown while a user-center or payment request runs. Back and outside touches do not
 * close it; the request's callback dismisses it.
 */
public class LoadingDialog extends DialogFragment {

    public LoadingDialog() {
        // DialogFragment keeps this flag and applies it to the dialog once it is created.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        ProgressBar progressBar = new ProgressBar(requireContext());
        root.addView(progressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The dialog and its window can be absent, for example when the fragment is not shown as a
        // dialog.
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window != null) {
                // Drops the default dialog frame so only the spinner shows.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }
}
