/*
 * Stateless LoadingResultListener held as one shared INSTANCE; it discards both the success flag
 * and any LoadingResult it is handed.
 */
package app.payment.ui;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterPersonalInfoFragment;

import app.payment.api.LoadingResult;
import app.payment.api.LoadingResultListener;

public final class EmptyPersonalInfoCallback implements LoadingResultListener {
    /**
     * The class has no fields, so this single object can serve every caller.
     */
    public static final EmptyPersonalInfoCallback INSTANCE = new EmptyPersonalInfoCallback();

    @Override // app.payment.api.LoadingResultListener
    public final void onResult(boolean success, LoadingResult loadingResult) {
        // Only reads the fragment's static field; the result is ignored.
        int i2 = UserCenterPersonalInfoFragment.DEFAULT_VALUE;
    }
}
