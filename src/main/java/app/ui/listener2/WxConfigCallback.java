/*
 * OkHttp callback for fetching the WeChat login configuration. The loading dialog is closed on
 * both failure and response. A response with a body is parsed as a WxConfigResult. On success the
 * returned app id is used to set up the WeChat API through InitApp, and the login screen is asked
 * to start WeChat login with it. A failed result or a missing body reports a network error.
 */
package app.ui.listener2;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.data.model.WxConfigResult;
import com.lanbenia.obdedex.ui.activity.LoginActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.backup.CommonUtils;
import app.ui.dialog.LoadingDialog;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

public class WxConfigCallback implements Callback {

    public final LoginActivity activity;
    public final LoadingDialog dialog;

    public WxConfigCallback(LoginActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        dialog.dismiss();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Closing the dialog before parsing keeps it from staying open when reading or parsing the
        // body throws.
        dialog.dismiss();

        ResponseBody body = response.body();
        if (body != null) {
            String json = body.string();
            WxConfigResult result = CommonUtils.getGson().fromJson(json, WxConfigResult.class);
            if (result.isSuccessful()) {
                IWXAPI api = InitApp.initWxApi(result.getAppid());
                activity.requestWxLogin(api);
            } else {
                // The result handles its own status code and gets the network-error text to show.
                result.handleStatusCode("网络异常");
            }
        } else {
            ToastUtils.showShort("网络异常");
        }
    }
}
