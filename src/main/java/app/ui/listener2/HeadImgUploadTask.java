/*
 * Uploads a picked avatar image when the first file slot is set. It shows a loading dialog, then
 * builds a multipart form with the image under head_img plus the app's package name and version
 * code. The form is posted through the shared HTTP client's OkHttp instance. The response arrives
 * asynchronously through ResponseCallback, which wraps an AvatarChangeCallback holding the
 * activity, the loading dialog and the picker dialog.
 */
package app.ui.listener2;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;

import com.lanbenia.obdedex.BaseActivity;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.ui.activity.PersonalCenterActivity;

import app.net.HttpClient;
import app.net.ResponseCallback;
import app.ui.dialog.LoadingDialog;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class HeadImgUploadTask implements Runnable {
    public final PersonalCenterActivity.HeadImgDialog.PickerResultListener pickerResult;
    public final File[] files;

    @Override
    public final void run() {
        PersonalCenterActivity.HeadImgDialog.PickerResultListener pickerResult = this.pickerResult;
        File[] files = this.files;
        // Starts at 0 and stays 0 if the package lookup below fails, in which case the v field is
        // sent as "0".
        int versionCode = 0;
        if (files[0] != null) {
            PersonalCenterActivity.HeadImgDialog dialog = pickerResult.dialog;
            PersonalCenterActivity activity = dialog.activity;
            File file = files[0];
            HashMap<String, String> params = new HashMap<>();
            params.put("package_name", InitApp.getContext().getPackageName());
            LoadingDialog loadingDialog = new LoadingDialog(activity.self);
            loadingDialog.show();
            HttpClient client = HttpClient.HttpClientHolder.instance;
            BaseActivity context = activity.self;
            AvatarChangeCallback callback = new AvatarChangeCallback(activity, loadingDialog, dialog);
            // The file is sent as a raw octet-stream part carrying the file's own name, so the
            // server receives the original file name.
            RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
            bodyBuilder.setType(MultipartBody.FORM);
            String name = file.getName();
            bodyBuilder.addPart(MultipartBody.Part.createFormData("head_img", name, fileBody));
            // Only package_name is in the map here, so this loop adds a single plain form field.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                bodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
            }
            if (!TextUtils.isEmpty("http://account.example/api/user/update_user_head_img/")) {
                try {
                    // Reads the versionCode of the running app; if the package is not found, a
                    // warning is logged and the upload continues.
                    versionCode = Utils.getApp().getPackageManager().getPackageInfo(Utils.getApp().getPackageName(), 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    Object[] contents = {"NameNotFoundException:" + e.getMessage()};
                    LogUtils.w(contents);
                }
                bodyBuilder.addFormDataPart("v", "" + versionCode);
            }
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("http://account.example/api/user/update_user_head_img/");
            requestBuilder.post(bodyBuilder.build());
            Request request = requestBuilder.build();
            // enqueue returns immediately, and the callback runs later on an OkHttp worker thread.
            client.getClient().newCall(request).enqueue(new ResponseCallback(client, context, callback));
        }
    }

    public HeadImgUploadTask(PersonalCenterActivity.HeadImgDialog.PickerResultListener pickerResult, File[] files) {
        this.pickerResult = pickerResult;
        this.files = files;
    }
}
