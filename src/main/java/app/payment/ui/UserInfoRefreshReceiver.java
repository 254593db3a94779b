/*
 * Broadcast receiver bound to a PaymentFragment. Every broadcast it gets, whatever the intent
 * holds, shows a loading dialog and starts a user-info refresh. A PaymentRefreshCallback carrying
 * the fragment and that dialog receives the refresh result.
 */
package app.payment.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ads.ui.AssetUtils;
import app.ads.ui.LoadingDialog;

public class UserInfoRefreshReceiver extends BroadcastReceiver {
    public final PaymentFragment fragment;

    public UserInfoRefreshReceiver(PaymentFragment paymentFragment) {
        this.fragment = paymentFragment;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.show(this.fragment.getChildFragmentManager(), "DefaultStyleLoadingDialog");
        PaymentFragment paymentFragment = this.fragment;
        // The fragment's state is set before the refresh call starts, so it is already in place
        // when the callback runs.
        paymentFragment.state = 4L;
        AssetUtils.refreshUserInfo(paymentFragment.requireActivity(), new PaymentRefreshCallback(paymentFragment, loadingDialog));
    }
}
