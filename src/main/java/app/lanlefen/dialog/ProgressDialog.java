/*
 * Shows a full-screen loading fragment dialog with an optional message. setMessage can run before
 * or after the view exists: the text is stored and applied either at once or in onViewCreated.
 * Both show and dismiss tolerate state loss.
 */
package app.lanlefen.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanbenia.obdedex.R;

public class ProgressDialog extends DialogFragment {
    public TextView textView;
    public String message;

    public ProgressDialog() {
        // Passing the layout id to the DialogFragment constructor makes the fragment inflate
        // cropmain_dialog_loading without an onCreateView override.
        super(R.layout.cropmain_dialog_loading);
    }

    public void setMessage(String message) {
        this.message = message;
        // Before onViewCreated textView is null, so the message waits in the field.
        if (textView != null) {
            textView.setText(message);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setLayout(-1, -1);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        textView = view.findViewById(R.id.text);
        // An empty or null message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(message)) {
            textView.setText(message);
        }
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.add(this, tag);
            // Committing with state loss allowed and dropping any exception means show never
            // throws, even after the host has saved its state; the dialog may then not appear.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception ignored) {
        }
    }
}
