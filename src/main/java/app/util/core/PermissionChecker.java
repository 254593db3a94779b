package app.util.core;

import com.blankj.utilcode.util.PermissionUtils;

import java.util.List;

/**
 * Runtime permission check and request over utilcode's PermissionUtils. A name is either a
 * permission or a utilcode permission group such as "STORAGE".
 */
public class PermissionChecker {
    public final String[] permissions;
    /** Told the outcome of request(). */
    public OnPermissionListener listener;

    public PermissionChecker(String... permissions) {
        this.permissions = permissions;
    }

    /** The permissions the app's manifest asks for. */
    public static List<String> getPermissionsInfo() {
        return PermissionUtils.getPermissions();
    }

    /** True when every permission behind the names is granted. */
    public static boolean hasPermission(String... permissions) {
        return PermissionUtils.isGranted(permissions);
    }

    /** Asks the user for the permissions; onGranted only when all of them are granted. */
    public void request() {
        PermissionUtils.permission(permissions).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                if (listener != null) {
                    listener.onGranted();
                }
            }

            @Override
            public void onDenied() {
                if (listener != null) {
                    listener.onDenied();
                }
            }
        }).request();
    }

    public interface OnPermissionListener {
        void onGranted();

        void onDenied();
    }
}
