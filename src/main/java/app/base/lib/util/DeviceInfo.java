package app.base.lib.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.Utils;

import java.util.UUID;

import app.backup.CommonUtils;
import app.obdedex.core.AppUtils;

/**
 * What the account and feedback requests send about the device: the ROM name as the platform,
 * the android_id based device id, and an id made once per install.
 */
public class DeviceInfo {
    public static final String KEY_INSTALL_ID = "KEY_INSTALL_ID";

    /** ROM name, e.g. "huawei" or "xiaomi". */
    public String platform;
    public String deviceId;
    /** Random id stored on first use, so it stays the same until the app is reinstalled. */
    public String installId;

    public static DeviceInfo current() {
        DeviceInfo info = new DeviceInfo();
        info.platform = RomUtils.getRomInfo().getName();
        info.deviceId = CommonUtils.getDeviceId(Utils.getApp());
        String installId = AppUtils.getPrefs().getString(KEY_INSTALL_ID);
        if (TextUtils.isEmpty(installId)) {
            installId = UUID.randomUUID().toString().replace("-", "");
            AppUtils.putStringPref(KEY_INSTALL_ID, installId);
        }
        info.installId = installId;
        return info;
    }
}
