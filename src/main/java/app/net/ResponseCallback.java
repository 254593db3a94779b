package app.net;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import app.obdedex.core.AppUtils;
import app.backup.CommonUtils;

import c.d.a.c.k_2;
import c.h.c.j_2;
import c.h.c.n;
import c.h.c.w.r;

import com.blankj.utilcode.util.ToastUtils;

import h.f_2;
import h.g_2;
import h.j0;
import h.k0;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 网络请求返回结果，统一处理
 */
public class ResponseCallback extends AbstractCallback {
    public final HttpClient client;
    public final g_2 delegate;

    public ResponseCallback(HttpClient client, Activity context, g_2 delegate) {
        super(context);
        this.client = client;
        this.delegate = delegate;
    }

    @Override
    public void handleResponse(final f_2 call, final j0 httpResponse) throws IOException {
        // Whatever the outcome, the delegate is only ever called through mainHandler, so it runs
        // on the main thread.
        boolean datesOk = true;
        k0 body = httpResponse.h_4;
        if (body != null) {
            // 读取响应体的副本进行校验，原始数据保留给后续回调
            i.g_2 source = body.source();
            source.n(Long.MAX_VALUE);
            String json = source.e().clone().M(StandardCharsets.UTF_8);
            try {
                if (TextUtils.isEmpty(json)) {
                    // An empty body counts as a data error, the same as a parse failure.
                    throw new n(call.request().b.l + "返回为空");
                }
                j_2 root = CommonUtils.parseJson(json);
                if (root.b().a.d("now_ts") != null) {
                    // 记录服务器时间及对应的开机时长
                    r.e_2 nowTsNode = root.b().a.d("now_ts");
                    // Converts seconds to milliseconds, e.g. 1700000000 becomes 1700000000000.
                    long nowTs = ((j_2) (nowTsNode != null ? nowTsNode.g : null)).a() * 1000L;
                    // Only newer or equal server times are stored, so KEY_NOW_TS never moves back.
                    // Both keys are written together, so they describe the same moment.
                    if (nowTs >= AppUtils.getInstance().getLong("KEY_NOW_TS")) {
                        AppUtils.putLong("KEY_NOW_TS", nowTs);
                        AppUtils.putLong("KEY_REAL_TIME", SystemClock.elapsedRealtime());
                    }
                    k_2.f("now_ts", "" + nowTs);
                }
                r.e_2 statusNode = root.b().a.d("status_code");
                // A response without status_code throws here and is handled as a data error.
                if (((j_2) (statusNode != null ? statusNode.g : null)).a() == 410) {
                    HttpClient.HttpClientHolder.mainHandler.post(new EmptyRunnable(client));
                }
            } catch (Exception e) {
                k_2.c("接口数据解析错误:" + call.request().b + e.getMessage());
                datesOk = false;
            }
        } else {
            datesOk = false;
        }
        if (datesOk) {
            if (delegate != null) {
                HttpClient.HttpClientHolder.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            delegate.onResponse(call, httpResponse);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // An IOException from the delegate is reported back to that same
                            // delegate as a failure.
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
                        ToastUtils.a("网络数据异常");
                        // Bad data reaches the delegate as onFailure with an empty-message
                        // IOException, after a toast.
                        delegate.onFailure(call, new IOException(""));
                    }
                });
            }
        }
    }


    @Override
    public void onFailure(final f_2 call, final IOException e) {
        // With no delegate, the failure is dropped silently.
        if (delegate != null) {
            HttpClient.HttpClientHolder.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.a("网络异常");
                    delegate.onFailure(call, e);
                }
            });
        }
    }
}
