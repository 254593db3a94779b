package app.obdedex.core.util;

import com.lanbenia.obdedex.data.model.UserInfoRT;

/**
 * Told the fresh user info when UserManager.queryUserInfo succeeds; not called on failure.
 */
public interface UserInfoListener {
    void onUserInfo(UserInfoRT userInfo);
}
