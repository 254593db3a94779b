/*
 * OkHttp callback for the pay-order request made from the VIP page. onResponse reads the body once
 * and parses it into a PayResult with Gson. It then branches on isSuccessful, and a rejected order
 * goes to PayResultTask on the main thread together with the loading dialog.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.data.model.PayResult;
import com.lanbenia.obdedex.ui.activity.VipInfoActivity;

import app.backup.CommonUtils;
import app.backup.ProfiledRunner;
import app.ui.dialog.LoadingDialog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import java.util.HashMap;

/**
 * An accepted order is tracked, and its pay URL goes to AliPayVerifyTask, run through ProfiledRunner
 * with the dialog. A failed call or an empty body closes the dialog on the main thread.
 */
public class AlipayPayCallback implements Callback {
    public final VipInfoActivity vipActivity;
    public final LoadingDialog dialog;

    public AlipayPayCallback(VipInfoActivity activity, LoadingDialog dialog) {
        vipActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // OkHttp delivers callbacks off the main thread, so the dismissal is posted through
        // InitApp.runOnMainThread rather than done here.
        InitApp.runOnMainThread(dialog::dismiss);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        if (body != null) {
            // string() consumes the body, so it can be read only once; a read failure throws
            // IOException out of onResponse.
            String json = body.string();
            PayResult result = CommonUtils.getGson().fromJson(json, PayResult.class);
            if (result.isSuccessful()) {
                HashMap<String, Object> args = new HashMap<>();
                args.put("channel_name", "vivo");
                args.put("channel_pay", "alipay");
                // The tracked event carries fixed channel values, not fields taken from the
                // response.
                vipActivity.statsTracker.track("um_event_pay_prepare", args);

                ProfiledRunner.runInBackground(new AliPayVerifyTask(vipActivity, result.getPayUrl(), dialog));
            } else {
                // PayResultTask receives both the dialog and the rejected result, and runs on the
                // main thread.
                InitApp.runOnMainThread(new PayResultTask(dialog, result));
            }
        } else {
            InitApp.runOnMainThread(dialog::dismiss);
        }
    }
}
