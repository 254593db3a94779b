/*
 * Hosts a full-screen, transparent dialog where the user enters a custom width and height ratio.
 * onViewCreated wires its confirm and cancel buttons to AspectRatioConfirmListener and
 * CancelDialogClickListener, which read the fields and reach the crop view through callback.
 */
package app.lanlefen.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.lanbenia.obdedex.R;

public class AspectRatioDialog extends DialogFragment {

    /**
     * When set, this must be a CustomRatioCallback. Null means confirm only closes the dialog.
     */
    public AspectRatioCallback callback = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_custom_aspect_ratio, container, false);
    }

    /**
     * dismissAllowingStateLoss avoids the IllegalStateException that plain dismiss throws once the
     * host has saved its state; both button listeners close the dialog through this method.
     */
    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // -1 is MATCH_PARENT, so the window fills the screen, and colour 0 makes its
            // background transparent so only the layout's own drawing shows.
            window.setLayout(-1, -1);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back presses and outside touches do nothing, so only the two buttons close the dialog.
        setCancelable(false);
        view.findViewById(R.id.btn_yes).setOnClickListener(new AspectRatioConfirmListener(this, view));
        view.findViewById(R.id.btn_no).setOnClickListener(new CancelDialogClickListener(this));

    }

    public interface AspectRatioCallback {
    }
}
