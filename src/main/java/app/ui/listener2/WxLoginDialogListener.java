/*
 * Handles WxLoginDialog actions for MainActivity. A WeChat login posts the stored auth code as a
 * sticky EventBus event, and closing the dialog dismisses it and records a cancel event.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.data.events.WxSdkLoginEvent;
import com.lanbenia.obdedex.ui.activity.MainActivity;
import app.ui.dialog.WxLoginDialog;
import org.greenrobot.eventbus.EventBus;

public class WxLoginDialogListener implements WxLoginDialog.WxLoginListener{
    public final String authCode;
    public final MainActivity activity;

    public WxLoginDialogListener(MainActivity activity, String authCode) {
        this.activity = activity;
        this.authCode = authCode;
    }

    @Override
    public void onWxLogin(WxLoginDialog dialog) {
        // A sticky post stays in EventBus, so a subscriber that registers later still gets this
        // event.
        EventBus.getDefault().postSticky(new WxSdkLoginEvent(6, authCode));
    }

    @Override
    public void onPhoneLogin(WxLoginDialog dialog) {

    }

    @Override
    public void onClose(WxLoginDialog dialog) {
        // The dialog is dismissed before the cancel event is recorded.
        dialog.dismiss();
        activity.statsTracker.trackEvent("um_event_cancel_sign_button_count");
    }
}
