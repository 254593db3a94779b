package app.payment.ui;

import android.content.DialogInterface;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterWeChatLoginFragment;

import java.util.List;

/**
 * Shared OK-button listener for the "sendReq failed" dialog. The dialog closes without extra work.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i2) {
        // Only reads the fragment's static list; nothing else happens on click.
        List<String> list = UserCenterWeChatLoginFragment.handledLoginCodes;
    }
}
