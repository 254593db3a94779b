/*
 * Base for network response objects. Gson fills status_code and desc, and isSuccessful treats only
 * 200 as success. The handleStatusCode methods show a short toast with desc, or with the app's
 * message for the status code.
 */
package com.lanbenia.obdedex.data.model;

import android.text.TextUtils;

import common.util.FileUtils;
import com.google.gson.annotations.SerializedName;
import app.obdedex.core.AppUtils;

import com.blankj.utilcode.util.ToastUtils;

/**
 * 网络请求抽象类
 */
public class AbstractBaseData {

    @SerializedName("status_code")
    public int statusCode;

    public String desc = "";

    public AbstractBaseData() {
        this.statusCode = 0;
        this.desc = "";
    }

    public String getDesc() {
        return desc;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Prefers desc, falls back to the app's message for statusCode only when desc is empty, then
     * passes it to ToastUtils.showShort.
     */
    public void handleStatusCode() {
        String str = TextUtils.isEmpty(desc) ?
                AppUtils.getStatusMessage(FileUtils.getContext(), statusCode) : desc;
        ToastUtils.showShort(str);
    }

    public boolean isSuccessful() {
        return statusCode == 200;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Picks desc first, then the caller's str, then the app's message for statusCode. For example,
     * an empty desc and an empty str fall through to the status message.
     */
    public void handleStatusCode(String str) {
        if (!TextUtils.isEmpty(desc))
            str= desc;
        ToastUtils.showShort(TextUtils.isEmpty(str) ? AppUtils.getStatusMessage(FileUtils.getContext(), statusCode) : str);
    }


    /**
     * Checks for 200. Only when z is true and the check fails does it toast the error through
     * handleStatusCode() before returning false.
     */
    public boolean isSuccessful(boolean z) {
        boolean isSuccessful = statusCode == 200;
        if (z&&!isSuccessful)
            handleStatusCode();
        return isSuccessful;
    }


}
