package app.backup;

import app.obdedex.core.util.UserInfoListener;

/**
 * What the screens pass to UserManager.queryUserInfo, each as an anonymous subclass that
 * overrides onUserInfo.
 */
public abstract class UserInfoCallback implements UserInfoListener {
}
