/*
 * Handles the user info reply in three ways. On success it wraps the result in UserInfoRT, posts
 * an UpdateUserInfoEvent (the event UserManager's subscriber stores) and then passes the info to
 * the optional listener. Status 410 marks the current user logged out and, when a user id is
 * stored, sends a pre-check that PreCheckCallback answers. Any other failure, or a missing body,
 * turns ads back on and reports an error.
 */
package app.obdedex.core;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.BaseActivityAbstract;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.data.events.UpdateUserInfoEvent;
import com.lanbenia.obdedex.data.model.UserInfoRT;
import com.lanbenia.obdedex.data.model.UserInfoResult;

import app.remotedata.DefaultStylePageUtils;
import app.backup.CommonUtils;
import app.obdedex.core.util.UserInfoListener;
import app.net.HttpClient;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class UserInfoCallback implements Callback {

    public final UserInfoListener userInfoCallback;
    public final BaseActivityAbstract activity;

    public UserInfoCallback(UserInfoListener userInfoCallback, BaseActivityAbstract activity) {
        this.userInfoCallback = userInfoCallback;
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        final ResponseBody body = response.body();
        if (body != null) {
            String json = body.string();
            UserInfoResult result = CommonUtils.getGson().fromJson(json, UserInfoResult.class);
            if (result.isSuccessful()) {
                UserInfoRT userInfo = new UserInfoRT(result);
                // A registered POSTING subscriber runs inside post, so the stored state is updated
                // before the listener is called.
                EventBus.getDefault().post(new UpdateUserInfoEvent(userInfo));
                // The listener may be null. The event has already been posted either way.
                if (userInfoCallback != null) {
                    userInfoCallback.onUserInfo(userInfo);
                }
            } else if (result.getStatusCode() == 410) {
                //登录失效，询问是否重新登录
                UserManager.getUserInfo().setLogin(false);
                // Posting the changed object lets subscribers save the logged-out flag.
                EventBus.getDefault().post(new UpdateUserInfoEvent(UserManager.userInfo));
                SPUtils prefs = AppUtils.getPrefs();
                // A stored id of 0, which is also the default here, means no account was saved, so
                // no pre-check is sent.
                long local = prefs.getLong("KEY_USER_ID", 0L);
                if (local != 0) {
                    Map<String, String> param = new HashMap<>();
                    Context context = InitApp.getContext();
                    param.put("package_name", context.getPackageName());
                    param.put("phone_num", UserManager.getUserInfo().getPhoneNum());
                    HttpClient.HttpClientHolder.instance.post("https://account.example/api/user/pre_check/", param, new PreCheckCallback(activity));
                }
            } else {
                DefaultStylePageUtils.enableAds(InitApp.getContext());
                result.handleStatusCode("网络异常");
            }
        } else {
            DefaultStylePageUtils.enableAds(InitApp.getContext());
            ToastUtils.showShort("网络异常");
        }
    }
}
