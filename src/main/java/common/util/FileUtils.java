package common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;

import app.ui.decor.DividerBuilder;

/**
 * Asset, file/uri, bitmap and unit helpers over utilcode, working on the application context.
 * Several names lead to the same helper.
 */
public class FileUtils {

    public static Context getContext() {
        return Utils.getApp();
    }

    public static String getDeviceModel() {
        return DeviceUtils.getModel();
    }

    /** dp to whole pixels. */
    public static int dp(float dpValue) {
        return SizeUtils.dp2px(dpValue);
    }

    /** Copies an asset to destPath; false when the copy fails. */
    public static boolean copyAsset(String assetPath, String destPath) {
        return ResourceUtils.copyFileFromAssets(assetPath, destPath);
    }

    /** Whole asset as text, or null when it cannot be read. */
    public static String readAssetString(String assetPath) {
        return ResourceUtils.readAssets2String(assetPath);
    }

    public static String readAssetText(String assetPath) {
        return readAssetString(assetPath);
    }

    public static String readAsset(String assetPath) {
        return readAssetString(assetPath);
    }

    /** File behind a file or content uri (content is copied to the cache first); null if none. */
    public static File uriToFile(Uri uri) {
        return UriUtils.uri2File(uri);
    }

    public static File toFile(Uri uri) {
        return uriToFile(uri);
    }

    public static File getFile(Uri uri) {
        return uriToFile(uri);
    }

    /** Uri of a file, through the app's FileProvider where the platform needs one. */
    public static Uri fileToUri(File file) {
        return UriUtils.file2Uri(file);
    }

    public static Uri toUri(File file) {
        return fileToUri(file);
    }

    public static Bitmap loadBitmap(File file) {
        return ImageUtils.getBitmap(file);
    }

    public static Bitmap decodeBitmap(String filePath) {
        return ImageUtils.getBitmap(filePath);
    }

    public static boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality, boolean recycle) {
        return ImageUtils.save(bitmap, file, format, quality, recycle);
    }

    /** Saves into the public pictures album under dirName; the saved file, or null on failure. */
    public static File saveToAlbum(Bitmap bitmap, String dirName, Bitmap.CompressFormat format) {
        return ImageUtils.save2Album(bitmap, dirName, format);
    }

    public static DividerBuilder dividerBuilder(Context context) {
        return new DividerBuilder(context);
    }

    public static DividerBuilder createDivider(Context context) {
        return dividerBuilder(context);
    }
}
