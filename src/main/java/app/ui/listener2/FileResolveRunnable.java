/*
 * Turns a path string into a File stored in slot 0 of a caller-supplied array. Strings starting
 * with a slash are used as file paths, and anything else is parsed as a Uri and converted by
 * UriUtils.uri2File.
 */
package app.ui.listener2;

import android.net.Uri;

import com.lanbenia.obdedex.ui.activity.PersonalCenterActivity;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.UriUtils;

import java.io.File;

public final class FileResolveRunnable implements Runnable {
    public final String path;
    public final File[] result;

    public FileResolveRunnable(String str, File[] fileArr) {
        this.path = str;
        this.result = fileArr;
    }

    public final void run() {
        String str = this.path;
        File[] fileArr = this.result;
        try {
            if (str.startsWith("/")) {
                fileArr[0] = new File(str);
            } else {
                fileArr[0] = UriUtils.uri2File(Uri.parse(str));
            }
        } catch (Exception e) {
            LogUtils.e(new Object[]{PersonalCenterActivity.TAG, e});
        }
    }
}
