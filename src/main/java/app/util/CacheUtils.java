package app.util;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Two stores under one roof: the files bundled in the app's assets (read-only, looked up by their
 * asset path) and the app's cache folder (rootPath), where downloads and saved images go under a
 * relative path.
 */
public class CacheUtils {
    public static final String TAG = "CacheUtils";

    /** Absolute path of the cache root; set by the first call that needs the root. */
    public static String rootPath;

    public static File root(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        rootPath = dir.getAbsolutePath();
        return dir;
    }

    /** Whether the asset exists. */
    public static boolean exists(Context context, String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Whole asset as UTF-8 text, or null when it cannot be read. */
    public static String readString(Context context, String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.d(TAG, "read " + assetPath + " failed", e);
            return null;
        }
    }

    public static String readText(Context context, String assetPath) {
        return readString(context, assetPath);
    }

    public static String read(Context context, String assetPath) {
        return readString(context, assetPath);
    }

    /** Uri that opens the asset, e.g. "a/b" gives file:///android_asset/a/b. */
    public static Uri toUri(String assetPath) {
        return Uri.parse("file:///android_asset/" + assetPath);
    }

    /**
     * File at relativePath under the cache root, with its parent folders made. The file itself
     * is not created.
     */
    public static File getFile(Context context, String relativePath) {
        File file = new File(root(context), relativePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }

    public static File getCacheFile(Context context, String relativePath) {
        return getFile(context, relativePath);
    }

    public static File createCacheFile(Context context, String relativePath) {
        return getFile(context, relativePath);
    }

    /** A new file name from the current time down to the millisecond, e.g. 20240131_235959_123.png. */
    public static String newFileName(String extension) {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + extension;
    }

    public static String generateFileName(String extension) {
        return newFileName(extension);
    }

    public static String createFileName(String extension) {
        return newFileName(extension);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
