/*
 * Keeps the current user's info in a static field. getUserInfo fills it from preferences on first
 * use, and each UpdateUserInfoEvent replaces it after saving it back. queryUserInfo sends the
 * server request whose callback posts that event. Once registered on EventBus, the subscriber
 * keeps memory and storage in step and switches ads by membership.
 */
package app.obdedex.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import app.ads.AdSdk;
import app.remotedata.DefaultStylePageUtils;
import app.ads.ui.AssetUtils;
import app.backup.MembershipUtils;
import app.obdedex.core.util.UserInfoListener;
import app.net.HttpClient;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lanbenia.obdedex.BaseActivityAbstract;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.events.UpdateUserInfoEvent;
import com.lanbenia.obdedex.data.model.UserInfoRT;

import com.blankj.utilcode.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserManager {

    public static final String TAG = "m";

    /**
     * 初始状态为{@code null}
     */
    public static UserInfoRT userInfo;


    /**
     * The class lock stops two first callers from both loading. The nested load takes the same
     * reentrant lock.
     */
    public static synchronized UserInfoRT getUserInfo() {
        if (userInfo == null) {
            loadUserInfoFromSp();
        }
        return userInfo;
    }

    /**
     * Loads the server avatar, circle-cropped by Glide, when asked to or when logged in. An empty
     * URL gives the default head image, and otherwise a fixed placeholder is shown.
     */
    public static void loadHeadImage(Context context, ImageView imageView, boolean loadFromServer) {
        boolean login = getUserInfo().isLogin();
        if (loadFromServer || login) {
            String headImg = getUserInfo().getHeadImgUrl();
            if (TextUtils.isEmpty(headImg)) {
                imageView.setImageResource(R.drawable.default_head_img);
            } else {
                Glide.with(context).load(headImg).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
            }
        } else {
            imageView.setImageResource(R.drawable.ren);
        }
    }

    /**
     * 如果activity还存活的话，加载用户头像
     */
    public static void loadHeadImageIfAlive(BaseActivityAbstract activity, ImageView img_head) {
        // A closing screen gets no image load.
        if (activity.isFinishing()) {
            return;
        }

        loadHeadImage(activity, img_head, false);

    }

    public static boolean isWxLogin() {
        // True only when the stored last login type is 1. A missing key reads as 0.
        return AppUtils.getPrefs().getInt("KEY_LAST_LOGIN_TYPE", 0) == 1;
    }

    /**
     * 查询用户信息
     */
    public static void queryUserInfo(BaseActivityAbstract activity,
            UserInfoListener userinfoCallback) {
        Map<String, String> params = new HashMap<>();
        Context context = InitApp.getContext();
        params.put("package_name", context.getPackageName());
        params.put("need_user_info", "1");
        params.put("need_pay_info", "1");
        HttpClient.HttpClientHolder.instance.post("https://account.example/api/user/query_user_info/", params, new UserInfoCallback(userinfoCallback, activity));
    }


    public static synchronized void loadUserInfoFromSp() {
        // The object is fully loaded from preferences before it is assigned, so the field only
        // changes to a complete instance.
        UserInfoRT userInfo = new UserInfoRT();
        userInfo.load4sp();
        synchronized (UserManager.class) {
            UserManager.userInfo = userInfo;
        }
    }


    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent(UpdateUserInfoEvent event) {
        LogUtils.log(Log.DEBUG, TAG, "收到更新用户数据事件");
        UserInfoRT userInfoRT = event.getUserInfoRT();
        synchronized (UserManager.class) {
            // Saving happens before the in-memory swap, so storage already holds the data that
            // readers see next.
            userInfoRT.save2sp();
        }
        synchronized (UserManager.class) {
            UserManager.userInfo = userInfoRT;
        }
        // Members get ads turned off in both the stored flag and the ad SDK. Everyone else gets
        // them turned back on.
        if (MembershipUtils.isMember()) {
            LogUtils.i("关闭广告");
            Context context = InitApp.getContext();
            AssetUtils.putBoolean(context, "ads_enabled", false);
            AdSdk.disable(context);
        } else {
            LogUtils.i("开启广告");
            DefaultStylePageUtils.enableAds(InitApp.getContext());
        }
    }

}
