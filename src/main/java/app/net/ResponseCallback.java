/*
 * Checks each response body before handing the response to the caller's callback on the main
 * thread. handleResponse() reads a copy of the body and records the server time from now_ts
 * together with the elapsed realtime at which it arrived. It also posts an EmptyRunnable for a
 * status_code of 410. A bodiless, empty or unparsable response instead becomes onFailure() with a
 * toast. Transport failures also toast and forward onFailure(); all of this happens only when a
 * delegate is set.
 */
package app.net;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import app.obdedex.core.AppUtils;
import app.backup.CommonUtils;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import com.blankj.utilcode.util.ToastUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 网络请求返回结果，统一处理
 */
public class ResponseCallback extends AbstractCallback {
    public final HttpClient client;
    public final Callback delegate;

    public ResponseCallback(HttpClient client, Activity context, Callback delegate) {
        super(context);
        this.client = client;
        this.delegate = delegate;
    }

    @Override
    public void handleResponse(final Call call, final Response httpResponse) throws IOException {
        boolean datesOk = true;
        ResponseBody body = httpResponse.body();
        if (body != null) {
            // 读取响应体的副本进行校验，原始数据保留给后续回调
            BufferedSource source = body.source();
            // Loads the whole body into the source's buffer; at end of stream it returns false
            // rather than failing, so a shorter body is simply buffered in full.
            source.request(Long.MAX_VALUE);
            // The copy is decoded as UTF-8 whatever charset the response declares.
            String json = source.getBuffer().clone().readString(StandardCharsets.UTF_8);
            try {
                if (TextUtils.isEmpty(json)) {
                    throw new JsonParseException(call.request().url().toString() + "返回为空");
                }
                // A parse error, a root that is not an object, or a missing status_code each
                // throws and is caught below, which marks the response as bad.
                JsonElement root = CommonUtils.parseJsonElement(json);
                if (root.getAsJsonObject().has("now_ts")) {
                    // 记录服务器时间及对应的开机时长
                    JsonElement nowTsNode = root.getAsJsonObject().get("now_ts");
                    // The value is multiplied by 1000; for example, 12 becomes 12000.
                    long nowTs = nowTsNode.getAsLong() * 1000L;
                    // The value is saved only if it is not older than the stored one, so an older
                    // response arriving late cannot move the recorded server time backwards. The
                    // elapsedRealtime() saved beside it counts from boot and is unaffected by
                    // wall-clock changes.
                    if (nowTs >= AppUtils.getPrefs().getLong("KEY_NOW_TS")) {
                        AppUtils.putLongPref("KEY_NOW_TS", nowTs);
                        AppUtils.putLongPref("KEY_REAL_TIME", SystemClock.elapsedRealtime());
                    }
                    LogUtils.i("now_ts", "" + nowTs);
                }
                JsonElement statusNode = root.getAsJsonObject().get("status_code");
                // A 410 still counts as a good response. Both runnables go to the same Handler, so
                // the EmptyRunnable runs before the delegate's onResponse().
                if (statusNode.getAsLong() == 410) {
                    HttpClient.HttpClientHolder.mainHandler.post(new EmptyRunnable(client));
                }
            } catch (Exception e) {
                LogUtils.e("接口数据解析错误:" + call.request().url() + e.getMessage());
                datesOk = false;
            }
        } else {
            datesOk = false;
        }
        // The delegate runs after this OkHttp callback has returned and reads the same Response
        // object on the main thread.
        if (datesOk) {
            if (delegate != null) {
                HttpClient.HttpClientHolder.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            delegate.onResponse(call, httpResponse);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // An IOException from the delegate's own onResponse() is turned into
                            // its onFailure(), so the delegate may get both calls for one request.
                            delegate.onFailure(call, e);
                        }

                    }
                });
            }
        } else {
            if (delegate != null) {
                HttpClient.HttpClientHolder.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort("网络数据异常");
                        // The failure carries an IOException with an empty message; the actual
                        // cause is only logged above.
                        delegate.onFailure(call, new IOException(""));
                    }
                });
            }
        }
    }


    @Override
    public void onFailure(final Call call, final IOException e) {
        // With no delegate, a transport failure is dropped without a toast.
        if (delegate != null) {
            HttpClient.HttpClientHolder.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort("网络异常");
                    delegate.onFailure(call, e);
                }
            });
        }
    }
}
