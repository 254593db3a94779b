package app.payment.api;

import android.app.Activity;

/**
 * Reply of user/api/delete/: a deleted account is signed out the same way as by a logout.
 */
public class DeleteAccountRequest extends LogoutRequest {

    public DeleteAccountRequest(Activity activity, LogoutCallback callback) {
        super(activity, callback);
    }
}
