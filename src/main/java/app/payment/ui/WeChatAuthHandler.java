/*
 * Receives the WeChat auth info from the server and, on success, sends an authorization request to
 * WeChat through its SDK. The loading dialog is dismissed for every result. A failure does nothing
 * else, and the result object is read only when success is true, so null is accepted on failure.
 */
package app.payment.ui;

import androidx.appcompat.app.AlertDialog;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterWeChatLoginFragment;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Objects;

import app.ads.ui.LoadingDialog;
import app.payment.api.WeChatAuthCallback;
import app.payment.api.WeChatAuthResult;
import com.lanbenia.obdedex.InitApp;

public final class WeChatAuthHandler implements WeChatAuthCallback {
    public final UserCenterWeChatLoginFragment fragment;
    public final LoadingDialog loadingDialog;

    public WeChatAuthHandler(UserCenterWeChatLoginFragment userCenterWeChatLoginFragment, LoadingDialog loadingDialog) {
        this.fragment = userCenterWeChatLoginFragment;
        this.loadingDialog = loadingDialog;
    }

    @Override // app.payment.api.WeChatAuthCallback
    public final void onResult(boolean success, WeChatAuthResult weChatAuthResult) {
        UserCenterWeChatLoginFragment userCenterWeChatLoginFragment = this.fragment;
        LoadingDialog loadingDialog = this.loadingDialog;
        Objects.requireNonNull(userCenterWeChatLoginFragment);
        // Dismissed before the success check, so a failed or thrown request never leaves the
        // dialog on screen.
        loadingDialog.dismiss();
        if (success) {
            // Registered once on the shared InitApp api, which the WeChat entry activities use.
            InitApp.initWxApi(weChatAuthResult.appId);
            // A second api object is created with a null app id and then registered with the appId
            // from the result before the request goes out on it.
            IWXAPI createWXAPI = WXAPIFactory.createWXAPI(userCenterWeChatLoginFragment.requireContext(), null);
            createWXAPI.registerApp(weChatAuthResult.appId);
            SendAuth.Req req = new SendAuth.Req();
            // The scope and state strings travel with the request; the state is a fixed value, not
            // generated per login.
            req.scope = "snsapi_userinfo";
            req.state = "diandi_wx_login";
            // sendReq returning false means the request was not handed to WeChat; only then is the
            // error dialog shown, and its OK button just closes it.
            if (!createWXAPI.sendReq(req)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(userCenterWeChatLoginFragment.requireActivity());
                builder.setMessage("sendReq failed");
                builder.setPositiveButton(android.R.string.ok, DismissDialogListener.INSTANCE);
                builder.create().show();
            }
        }
    }
}
