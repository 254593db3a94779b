/*
 * Non-cancelable tips dialog with the same two-button flow as SignNewTipsDialog. The left button
 * dismisses. The right button dismisses and then calls loginSign on the listener's MainActivity.
 * It also has a checkbox whose changes are stored at once by the shared NeverSignTipsListener,
 * whichever button later closes the dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.backup.MediaUtils2;

import com.lanbenia.obdedex.BaseActivityAbstract;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.MainActivity;
import com.lanbenia.obdedex.ui.activity.SignTipsTarget;

public class SignTipsDialog extends Dialog implements View.OnClickListener {

    public CheckBox checkBox;

    /**
     * Must be a SignTipsTarget at runtime, because the right-button branch casts it.
     */
    public SignTipsListener listener;

    public TextView leftButton;
    public TextView rightButton;

    public SignTipsDialog(BaseActivityAbstract context, SignTipsListener listener) {
        super(context, R.style.BaseDialog2);
        setContentView(R.layout.dialog_sign_tips);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.listener = listener;

        checkBox = findViewById(R.id.check_sign_tips);
        // The preference is written on every toggle, not when the dialog closes, so the final
        // checkbox state wins even if the user closes with the left button.
        checkBox.setOnCheckedChangeListener(NeverSignTipsListener.INSTANCE);
        leftButton = (TextView) findViewById(R.id.btn_left);
        rightButton = (TextView) findViewById(R.id.btn_right);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    public static final int DEFAULT_FLAG = 0;

    @Override
    public void onClick(View v) {
        // A null view returns early, and clicks flagged by MediaUtils2.isFastClick are dropped
        // before the id switch.
        if (v == null) return;
        if (MediaUtils2.isFastClick()) return;

        switch (v.getId()) {
            case R.id.btn_left: {
                dismiss();
                break;
            }
            case R.id.btn_right: {
                SignTipsTarget target = (SignTipsTarget) listener;
                // The dialog is closed before loginSign runs on the activity.
                dismiss();
                MainActivity activity = target.activity;
                String tag = MainActivity.TAG;
                activity.loginSign();
                break;
            }
        }
    }

    public interface SignTipsListener {
    }
}
