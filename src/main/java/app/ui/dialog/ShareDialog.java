/*
 * Non-cancelable two-button invite dialog. The left button only dismisses. The right button
 * dismisses, then builds a WxLoginDialog in friend-invite mode on the listener's MainActivity.
 * That dialog is wired to a WxLoginDialogListener carrying the invite code; the right button then
 * logs a login-popup analytics event and shows the new dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.backup.MediaUtils2;
import app.support.common.helper.StringFormatter;
import app.ui.listener2.WxLoginDialogListener;

import com.lanbenia.obdedex.BaseActivityAbstract;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.InviteDialogTarget;
import com.lanbenia.obdedex.ui.activity.MainActivity;

import java.util.HashMap;

public class ShareDialog extends Dialog implements View.OnClickListener{

    /**
     * Must be an InviteDialogTarget at runtime, because the right-button branch casts it.
     */
    public ShareDialogListener listener;

    public TextView leftButton;
    public TextView rightButton;

    public ShareDialog(BaseActivityAbstract context, ShareDialogListener listener) {
        super(context, R.style.BaseDialog2);
        setContentView(R.layout.dialog_share);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.listener = listener;

        leftButton = findViewById(R.id.btn_left);
        rightButton = findViewById(R.id.btn_right);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A null view returns early, before the click debounce.
        if (v == null){
            return;
        }
        // Clicks that MediaUtils2.isFastClick flags are dropped.
        if (MediaUtils2.isFastClick())
            return;
        switch (v.getId()) {
            case R.id.btn_left: {
                dismiss();
                break;
            }
            case R.id.btn_right: {
                InviteDialogTarget target = (InviteDialogTarget) listener;
                dismiss();
                MainActivity activity = target.activity;
                String inviteCode = target.inviteCode;
                String tag = MainActivity.TAG;
                // The new dialog is stored on activity.wxLoginDialog before it is shown, so the
                // activity keeps a handle to it. Passing true makes its phone-login button refuse
                // with a toast.
                activity.wxLoginDialog = new WxLoginDialog(activity.self, true, new WxLoginDialogListener(activity, inviteCode));
                // The event map tags where the popup came from with a fixed from value.
                HashMap map = StringFormatter.newHashMap("from", "好友邀请");
                activity.analytics.onEvent("um_event_login_popup", map);
                activity.wxLoginDialog.show();
                break;
            }
        }
    }

    public interface ShareDialogListener {
    }
}
