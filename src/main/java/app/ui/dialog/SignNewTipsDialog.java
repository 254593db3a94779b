/*
 * Non-cancelable two-button tips dialog. The left button only dismisses. The right button
 * dismisses and then calls loginSign on the MainActivity held by the SignNewTipsTarget listener.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.backup.MediaUtils2;

import com.lanbenia.obdedex.BaseActivityAbstract;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.MainActivity;
import com.lanbenia.obdedex.ui.activity.SignNewTipsTarget;

public class SignNewTipsDialog extends Dialog implements View.OnClickListener {

    /**
     * Must be a SignNewTipsTarget at runtime, because the right-button branch casts it.
     */
    public SignNewTipsListener listener;

    public TextView leftButton;
    public TextView rightButton;

    public SignNewTipsDialog(BaseActivityAbstract context, SignNewTipsListener listener) {
        super(context, R.style.BaseDialog2);
        setContentView(R.layout.dialog_sign_new_tips);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.listener = listener;

        leftButton = (TextView) findViewById(R.id.btn_left);
        rightButton = (TextView) findViewById(R.id.btn_right);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A null view returns early, and clicks flagged by MediaUtils2.isFastClick are dropped
        // next.
        if (v == null) return;
        if (MediaUtils2.isFastClick()) return;

        switch (v.getId()) {
            case R.id.btn_left: {
                dismiss();
                break;
            }
            case R.id.btn_right: {
                SignNewTipsTarget target = (SignNewTipsTarget) listener;
                // dismiss runs before loginSign, so this dialog is already closed when loginSign
                // starts.
                dismiss();
                MainActivity activity = target.activity;
                String tag = MainActivity.TAG;
                activity.loginSign();
                break;
            }
        }
    }

    public interface SignNewTipsListener {
    }
}
