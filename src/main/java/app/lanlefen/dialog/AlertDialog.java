/*
 * Shows a plain dialog with a title and a description taken from the constructor arguments, and
 * closes it when the success view is tapped.
 */
package app.lanlefen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanbenia.obdedex.R;

public class AlertDialog extends Dialog {

    public AlertDialog(Context context, String title, String desc) {
        super(context);
        setContentView(R.layout.dialog_alert);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);

        TextView tvDesc = findViewById(R.id.tv_desc);
        tvDesc.setText(desc);

        // The success view is looked up as a plain View, so any view type in dialog_alert can
        // serve as the close button.
        View tvSuccess = findViewById(R.id.tv_success);
        tvSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
