/*
 * Shows a two-button confirmation dialog that back presses and outside touches cannot cancel, so
 * the buttons are the only way out. Button clicks pass a fast-click check and go to a
 * ConfirmListener, together with the dialog itself. The dialog never closes itself, so the
 * listener decides whether to dismiss it.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanbenia.obdedex.R;

import app.backup.MediaUtils2;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    public ConfirmListener listener;
    public TextView leftButton;
    public TextView rightButton;
    public Context context;
    public TextView contentView;

    public ConfirmDialog(Context context, ConfirmListener listener) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.dialog_confirm);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        this.context = context;
        this.listener = listener;
        contentView = findViewById(R.id.content);
        leftButton = findViewById(R.id.btn_left);
        rightButton = findViewById(R.id.btn_right);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // A TopMarginUpdater is queued on the content view's message queue, both here and again
        // after each setContent, so it runs after the current pass on the UI thread rather than
        // inside the constructor.
        contentView.post(new TopMarginUpdater(this));
    }

    public void setContent(String content) {
        contentView.setText(content);
        contentView.post(new TopMarginUpdater(this));
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // When MediaUtils2.isFastClick reports a tap as fast, the click is dropped before any
        // listener call.
        if (MediaUtils2.isFastClick()) {
            return;
        }
        // A click from any view id other than the two buttons falls through without calling the
        // listener.
        switch (v.getId()) {
            case R.id.btn_left: {
                listener.onLeftClick(this);
                break;
            }
            case R.id.btn_right: {
                listener.onRightClick(this);
                break;
            }
        }
    }

    public interface ConfirmListener {
        void onLeftClick(ConfirmDialog dialog);
        void onRightClick(final ConfirmDialog dialog);
    }
}
