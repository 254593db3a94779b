/*
 * Shows a dialog that cannot be cancelled, for entering a new title for an account. The current
 * title of the given AccountsTable appears as the input hint. Each button passes a fast-click
 * check, hides the soft keyboard, and then calls EditTitleListener: onCancel, or onConfirm with
 * the entered text. The dialog does not close itself; the listener receives it and must dismiss
 * it.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.KeyboardUtils;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.db.AccountsTable;

import app.backup.MediaUtils2;

public class EditTitleDialog extends Dialog implements View.OnClickListener {

    public EditTitleListener listener;
    public EditText editText;
    public AccountsTable account;

    public EditTitleDialog(Context context, AccountsTable account, EditTitleListener listener) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.dialog_edit_title);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        this.account = account;
        this.listener = listener;

        findViewById(R.id.btn_left).setOnClickListener(this);
        findViewById(R.id.btn_right).setOnClickListener(this);
        editText = findViewById(R.id.content);
        // The title is set as a hint, not as text, so a field the user never touched confirms as
        // an empty string.
        editText.setHint(this.account.getTitle());
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        if (MediaUtils2.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_left: {
                KeyboardUtils.hideSoftInput(getWindow());
                listener.onCancel(this);
                break;
            }
            case R.id.btn_right: {
                KeyboardUtils.hideSoftInput(getWindow());
                // The text is trimmed, so input of only spaces arrives as an empty string. No
                // empty check is made before the callback.
                listener.onConfirm(this, editText.getText().toString().trim());
                break;
            }
        }
    }

    public interface EditTitleListener {
        void onCancel(EditTitleDialog dialog);

        void onConfirm(EditTitleDialog dialog, String text);
    }
}
