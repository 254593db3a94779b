package app.ui.listener2;

import android.util.Log;
import android.net.Uri;

import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.LogUtils;

import com.lanbenia.obdedex.ui.activity.EditAccountsActivity;

import java.io.File;

/**
 * Resolves a path or Uri string into outFiles[0], a one-slot array the caller reads as the result.
 * Exceptions are caught and passed to LogUtils.e, so the caller has to check the slot.
 */
public final class ImageFileLoader implements Runnable {

    public final File[] outFiles;
    public final String uriString;

    public ImageFileLoader(String uriString, File[] outFiles) {
        this.uriString = uriString;
        this.outFiles = outFiles;
    }

    @Override
    public final void run() {
        String uriString = this.uriString;
        File[] outFiles = this.outFiles;
        try {
            // Absolute paths are used as they are, anything else is parsed as a Uri
            if (uriString.startsWith("/")) {
                outFiles[0] = new File(uriString);
            } else {
                outFiles[0] = UriUtils.uri2File(Uri.parse(uriString));
            }
            LogUtils.log(Log.DEBUG, EditAccountsActivity.TAG, "imgFile", outFiles[0].getAbsolutePath());
        } catch (Exception e) {
            LogUtils.e(new Object[]{EditAccountsActivity.TAG, e});
        }
    }
}
