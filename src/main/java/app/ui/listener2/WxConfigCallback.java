package app.ui.listener2;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.data.model.WxConfigResult;
import com.lanbenia.obdedex.ui.activity.LoginActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.backup.CommonUtils;
import app.ui.dialog.LoadingDialog;

import java.io.IOException;

public class WxConfigCallback implements h.g_2 {

    public final LoginActivity activity;
    public final LoadingDialog dialog;

    public WxConfigCallback(LoginActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(h.f_2 call, IOException e) {
        dialog.dismiss();
    }

    @Override
    public void onResponse(h.f_2 call, h.j0 response) throws IOException {
        dialog.dismiss();

        h.k0 body = response.h_4;
        if (body != null) {
            String json = body.string();
            WxConfigResult result = CommonUtils.getGson().b(json, WxConfigResult.class);
            if (result.isSuccessful()) {
                IWXAPI api = InitApp.initWxApi(result.getAppid());
                activity.requestWxLogin(api);
            } else {
                result.handleStatusCode("网络异常");
            }
        } else {
            ToastUtils.a("网络异常");
        }
    }
}
