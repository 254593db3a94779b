package app.obdedex.core;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.data.model.FileTemp;

import app.backup.CommonUtils;

import c.d.a.c.k_2;

import h.f_2;
import h.g_2;
import h.j0;
import h.k0;

import java.io.IOException;

public class TemplateIndexCallback implements g_2 {

    public TemplateIndexCallback(String url) {

    }

    @Override
    public void onFailure(f_2 call, IOException e) {

    }

    @Override
    public void onResponse(f_2 call, j0 response) throws IOException {
        // A null body logs an error and shows a network toast without parsing anything.
        final k0 body = response.h_4;
        if (body != null) {
            try {
                String json = body.string();
                FileTemp templateIndex = CommonUtils.getGson().b(json, FileTemp.class);
                // The raw JSON is cached only when it parses to a non-null FileTemp. A parse
                // exception goes to the catch and keeps the previously cached value.
                if (templateIndex != null) {
                    AppUtils.putStringPref("KEY_TEMP_INDEX_JSON", json);
                    k_2.g(Log.INFO, InitApp.TAG, "模板索引配置加载成功", "https://storage.example/app_resource/obdedex/template.json", json);
                }
            } catch (Exception e) {
                k_2.g(Log.ERROR, InitApp.TAG, "模板索引配置加载失败", "https://storage.example/app_resource/obdedex/template.json", e);
                ToastUtils.a("网络异常");
            }
        } else {
            k_2.g(Log.ERROR, InitApp.TAG, "模板索引配置加载失败：body != null", "https://storage.example/app_resource/obdedex/template.json");
            ToastUtils.a("网络异常");
        }
    }


}
