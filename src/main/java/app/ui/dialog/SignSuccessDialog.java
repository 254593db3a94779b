/*
 * Non-cancelable result dialog with a single bt_right button that dismisses it. scoreText is
 * looked up from the layout and exposed as a public field.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.backup.MediaUtils2;

import com.lanbenia.obdedex.BaseActivityAbstract;
import com.lanbenia.obdedex.R;

public class SignSuccessDialog extends Dialog implements View.OnClickListener {

    public SignSuccessListener listener;

    public TextView scoreText;


    public SignSuccessDialog(BaseActivityAbstract context, SignSuccessListener listener) {
        super(context, R.style.BaseDialog2);
        setContentView(R.layout.dialog_sign_success);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.listener = listener;

        // Only bt_right gets a click handler; with cancel and outside-touch dismissal off, it is
        // the only way to close the dialog from the UI.
        findViewById(R.id.bt_right).setOnClickListener(this);

        scoreText = findViewById(R.id.score);
    }

    @Override
    public void onClick(View v) {
        // Clicks that MediaUtils2.isFastClick flags are ignored, so a rapid second tap does not
        // reach dismiss.
        if (MediaUtils2.isFastClick())
            return;
        switch (v.getId()) {
            case R.id.bt_right: {
                dismiss();
                break;
            }

        }
    }

    public interface SignSuccessListener {
    }

}
