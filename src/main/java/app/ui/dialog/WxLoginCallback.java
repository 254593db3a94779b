/*
 * OkHttp callback for the WeChat config query that WxLoginDialog posts. Both outcomes first
 * dismiss the loading dialog. When there is a body, it parses WxConfigResult with the shared Gson.
 * If the result is successful, it initialises the WeChat API with the returned app id and hands it
 * to loginDialog.sendWxAuth for targetDialog. Otherwise it lets the result handle its status code
 * with a fallback network message.
 */
package app.ui.dialog;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.data.model.WxConfigResult;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.backup.CommonUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

public class WxLoginCallback implements Callback {

    public final WxLoginDialog loginDialog;
    /**
     * loginDialog performs the auth send, while targetDialog is what the login listener receives;
     * WxLoginDialog passes itself as both.
     */
    public final WxLoginDialog targetDialog;

    public final LoadingDialog loadingDialog;

    public WxLoginCallback(WxLoginDialog loginDialog, LoadingDialog loadingDialog, WxLoginDialog targetDialog) {
        this.loginDialog = loginDialog;
        this.loadingDialog = loadingDialog;
        this.targetDialog = targetDialog;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A network failure only closes the loading dialog and shows no message.
        loadingDialog.dismiss();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        loadingDialog.dismiss();
        ResponseBody body = response.body();

        if (body != null) {
            // string() reads and consumes the body, so the body can be read only once.
            String result = body.string();

            WxConfigResult result1 = CommonUtils.getGson().fromJson(result, WxConfigResult.class);
            if (result1.isSuccessful()) {
                //获取微信APPID
                IWXAPI wxApi = InitApp.initWxApi(result1.getAppid());
                loginDialog.sendWxAuth(wxApi, targetDialog);
            } else {
                // A non-successful result is passed to handleStatusCode with a network-error
                // fallback message, and no auth request is sent.
                result1.handleStatusCode("网络异常");
            }
        } else {
            // A response without a body shows the same network-error toast.
            ToastUtils.showShort("网络异常");
        }
    }
}
