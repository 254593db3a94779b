/*
 * Loads the VIP screen's payment configuration over OkHttp and keeps the last parsed response in
 * preferences. A usable response is cached and turned into a PayConfig on the activity, and
 * VipInfoOpenTask is then posted to the UI thread. A transport failure, a null body, a parse
 * exception or a null parse result each fall back to the cached JSON and post VipInfoOpenRetryTask
 * instead; if nothing is cached, the screen finishes.
 */
package app.ui.listener2;

import android.text.TextUtils;

import app.support.common.helper.StringFormatter;

import app.obdedex.core.AppUtils;
import app.backup.CommonUtils;
import app.ui.dialog.LoadingDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.data.model.PayConfig;
import com.lanbenia.obdedex.data.model.PayConfigClient;
import com.lanbenia.obdedex.ui.activity.VipInfoActivity;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.HashMap;

public class VipPayConfigLoader implements Callback {
    public final VipInfoActivity activity;
    public final LoadingDialog loadingDialog;

    public VipPayConfigLoader(VipInfoActivity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    // Falls back to the cached pay config when the network one can't be used.
    public final void loadPayConfig() {
        // The network-type error event fires on every fallback; when the cache is also empty, a
        // second event with type local follows, so a full failure logs both.
        final HashMap paramsNetwork = StringFormatter.mapOf("type", "network");
        this.activity.analytics.trackEventWithParams("um_event_pay_config_error", paramsNetwork);
        final String payConfigClientJson = AppUtils.getPrefs().getString("KEY_PAY_CONFIG_CLIENT_JSON_2");
        if (TextUtils.isEmpty(payConfigClientJson)) {
            final HashMap paramsLocal = StringFormatter.mapOf("type", "local");
            this.activity.analytics.trackEventWithParams("um_event_pay_config_error", paramsLocal);
            ToastUtils.showShort("网络异常");
            activity.finishWithAnimation(false);
        } else {
            final PayConfigClient payConfigClient = CommonUtils.getGson().fromJson(payConfigClientJson, PayConfigClient.class);
            activity.payConfig = new PayConfig(payConfigClient);
            activity.runOnUiThread(new VipInfoOpenRetryTask(this));
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        loadingDialog.dismiss();
        loadPayConfig();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The dialog is dismissed before parsing, so the fallback path also runs with it closed.
        loadingDialog.dismiss();
        ResponseBody body = response.body();
        if (body != null) {
            try {
                final String responseText = body.string();
                PayConfigClient payConfigClient = CommonUtils.getGson().fromJson(responseText, PayConfigClient.class);
                if (payConfigClient != null) {
                    // The raw text is cached only after Gson returns a non-null object; an empty
                    // body parses to null and reaches the throw, so an empty or unparsable
                    // response does not replace the cached copy.
                    AppUtils.putStringPref("KEY_PAY_CONFIG_CLIENT_JSON_2", responseText);
                    activity.payConfig = new PayConfig(payConfigClient);
                    activity.runOnUiThread(new VipInfoOpenTask(this));
                } else {
                    throw new Exception();
                }
            } catch (Exception e) {
                loadPayConfig();
            }
        } else {
            loadPayConfig();
        }
    }
}
