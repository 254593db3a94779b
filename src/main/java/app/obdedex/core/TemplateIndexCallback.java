/*
 * Handles the template index download. A body that parses into a non-null FileTemp has its raw
 * JSON saved under a preference key and logged. A read or parse exception, or a missing body, is
 * logged as an error and shows a short network toast.
 */
package app.obdedex.core;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.data.model.FileTemp;

import app.backup.CommonUtils;

import com.blankj.utilcode.util.LogUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

public class TemplateIndexCallback implements Callback {

    public TemplateIndexCallback(String url) {

    }

    @Override
    public void onFailure(Call call, IOException e) {

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        final ResponseBody body = response.body();
        if (body != null) {
            try {
                String json = body.string();
                FileTemp templateIndex = CommonUtils.getGson().fromJson(json, FileTemp.class);
                // Gson returns null for empty input, so an empty body saves nothing and shows no
                // error.
                if (templateIndex != null) {
                    // The raw text is stored rather than the parsed object, so readers must parse
                    // it again.
                    AppUtils.putStringPref("KEY_TEMP_INDEX_JSON", json);
                    LogUtils.log(Log.INFO, InitApp.TAG, "模板索引配置加载成功", "https://storage.example/app_resource/obdedex/template.json", json);
                }
            } catch (Exception e) {
                LogUtils.log(Log.ERROR, InitApp.TAG, "模板索引配置加载失败", "https://storage.example/app_resource/obdedex/template.json", e);
                ToastUtils.showShort("网络异常");
            }
        } else {
            LogUtils.log(Log.ERROR, InitApp.TAG, "模板索引配置加载失败：body != null", "https://storage.example/app_resource/obdedex/template.json");
            ToastUtils.showShort("网络异常");
        }
    }


}
