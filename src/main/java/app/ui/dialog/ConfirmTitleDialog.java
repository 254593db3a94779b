/*
 * Works like ConfirmDialog but adds a title view: a dialog that cannot be cancelled, whose two
 * buttons pass a fast-click check and then call the matching ConfirmTitleListener method with the
 * dialog. Callers set the title and content text through the public titleView and contentView
 * fields, and closing the dialog is left to the listener.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanbenia.obdedex.R;

import app.backup.MediaUtils2;

public class ConfirmTitleDialog extends Dialog implements View.OnClickListener {

    public ConfirmTitleListener listener;
    public TextView titleView;
    public TextView contentView;
    public TextView leftButton;
    public TextView rightButton;

    public ConfirmTitleDialog(Context context, ConfirmTitleListener listener) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.dialog_confirm_title);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        this.listener = listener;
        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.content);
        leftButton = findViewById(R.id.btn_left);
        rightButton = findViewById(R.id.btn_right);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // A tap that isFastClick reports as fast is discarded, so a quick second tap does not
        // invoke the listener again.
        if (MediaUtils2.isFastClick()) {
            return;
        }
        // Ids other than btn_left and btn_right are ignored.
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

    public interface ConfirmTitleListener {
        void onLeftClick(ConfirmTitleDialog dialog);
        void onRightClick(final ConfirmTitleDialog dialog);
    }
}
