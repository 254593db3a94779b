/*
 * Stateless static helpers for hashing, device identification, Context liveness, graphics queries
 * and JSON, shared by the rest of the app. The only state is the Gson cached by getGson.
 * getDeviceId builds its value through buildUniqueId, and isContextAlive defers to isActivityGone,
 * so a change to either of those two reaches its caller.
 */
package app.backup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.opengl.GLES10;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.UUID;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class CommonUtils {
    /**
     * Stays null until the first getGson call, so other code should read it through getGson.
     */
    public static Gson gson;

    /**
     * Returns the 32-character lowercase hex MD5 of the string's bytes in the platform default
     * charset. Returns an empty string if the digest algorithm is unavailable.
     */
    public static String md5(String str) {
        String s = "";
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(str.getBytes());
            byte[] digest = instance.digest();
            StringBuffer stringBuffer = new StringBuffer("");
            // Each byte widens to a signed int, and adding 256 maps negatives to 0..255: byte -1
            // becomes 255 and prints as ff. Values under 16 get a leading zero, so byte 5 prints
            // as 05 and every byte takes two digits.
            for (int i : digest) {
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(Integer.toHexString(i));
            }
            s = stringBuffer.toString();
            return s;
        } catch (NoSuchAlgorithmException e) {
            System.out.println(e);
            return s;
        }
    }

    /**
     * Only Activities can count as dead. The Context is unwrapped one ContextWrapper level to find
     * an Activity, and any other Context, including null, is reported alive.
     */
    public static boolean isContextAlive(Context context) {
        if (context instanceof Activity) {
            return !isActivityGone((Activity) context);
        }
        if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            if (contextWrapper.getBaseContext() instanceof Activity) {
                return !isActivityGone((Activity) contextWrapper.getBaseContext());
            }
        }
        return true;
    }

    /**
     * Creates the Gson on first use and returns that same instance afterwards.
     */
    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public static String getDeviceModel() {
        String str = Build.MODEL;
        if (str != null) {
            // The pattern matches any whitespace run, so inner spaces are removed as well: "Pixel
            // 7 Pro" becomes "Pixel7Pro".
            return str.trim().replaceAll("\\s*", "");
        }
        return "";
    }

    /**
     * A GL query needs a current context, so this creates a 64x64 pbuffer surface and a context on
     * the default display just to make one current. The result is read into maxSize before
     * everything is unbound, destroyed and terminated.
     */
    public static int getMaxTextureSize() {
        EGL10 egl10 = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl10.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl10.eglInitialize(display, new int[2]);
        int[] configAttribs = {EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER, EGL10.EGL_LEVEL, 0, EGL10.EGL_SURFACE_TYPE, 1, EGL10.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        egl10.eglChooseConfig(display, configAttribs, configs, configs.length, numConfigs);
        EGLConfig config = configs[0];
        EGLSurface surface = egl10.eglCreatePbufferSurface(display, config, new int[]{EGL10.EGL_WIDTH, 64, EGL10.EGL_HEIGHT, 64, EGL10.EGL_NONE});
        EGLContext context = egl10.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, new int[]{12440, 1, EGL10.EGL_NONE});
        egl10.eglMakeCurrent(display, surface, surface, context);
        int[] maxSize = new int[1];
        GLES10.glGetIntegerv(3379, maxSize, 0);
        // Unbinding comes first so that neither the surface nor the context is destroyed while it
        // is still current.
        egl10.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl10.eglDestroySurface(display, surface);
        egl10.eglDestroyContext(display, context);
        egl10.eglTerminate(display);
        int size = maxSize[0];
        // 4096 when the driver reports no value
        return size == 0 ? 4096 : size;
    }

    /**
     * Reads the scale-X and skew-X entries; for a pure rotation by θ these are cos θ and -sin θ,
     * so negating atan2 recovers θ. Example: a 90° rotation gives values[0]=0 and values[1]=-1,
     * atan2 gives -π/2, the negation gives π/2, and that converts to 90.0.
     */
    public static double getRotationAngle(Matrix matrix, boolean inDegrees) {
        float[] values = new float[9];
        matrix.getValues(values);
        double angle = -Math.atan2((double) values[1], (double) values[0]);
        // Adds 2π to negative angles so the result lies in [0, 2π), or [0, 360) in degrees; -π/2
        // becomes 3π/2, that is 270.
        if (angle < 0.0d) {
            angle += 6.283185307179586d;
        }
        return inDegrees ? (angle / 3.141592653589793d) * 180.0d : angle;
    }

    /**
     * Appends 32 hex digits without dashes to the prefix. An empty str2 gives a random UUID; any
     * other str2 gives a name-based UUID of its bytes, so the same str2 always yields the same id.
     * str2 must not be null, because equals is called on it.
     */
    public static String buildUniqueId(String str, String str2) {
        if (str2.equals("")) {
            return new StringBuilder().append(str).append(UUID.randomUUID().toString().replace("-", "")).toString();
        }
        return new StringBuilder().append(str).append(UUID.nameUUIDFromBytes(str2.getBytes()).toString().replace("-", "")).toString();
    }

    /**
     * Prefix 2 marks an id derived from the Settings.Secure android_id, which is stable across
     * calls. Prefix 9 marks a random id that changes on every call; it is used when the value is
     * null, empty, equal to the excluded literal, or when reading it throws.
     */
    public static String getDeviceId(Context context) {
        String str = "";
        try {
            String string = Settings.Secure.getString(context.getContentResolver(), "android_id");
            // This literal is treated like a missing value and falls through to the random path.
            if (!"9774d56d682e549c".equals(string)) {
                if (string != null) {
                    str = string;
                }
            }
            if (!TextUtils.isEmpty(str)) {
                return buildUniqueId("2", str);
            }
        } catch (Exception e) {
        }
        return buildUniqueId("9", "");
    }

    /**
     * Null, finishing and destroyed all count as gone.
     */
    public static boolean isActivityGone(Activity activity) {
        boolean gone = true;
        if (activity == null) {
            return true;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
        } else {
            gone = false;
        }
        return gone;
    }

    /**
     * Compares case-insensitively against both Build.BRAND and Build.MANUFACTURER; a match on
     * either one is enough.
     */
    public static boolean isBrandOrManufacturer(String str) {
        return Build.BRAND.equalsIgnoreCase(str) || Build.MANUFACTURER.equalsIgnoreCase(str);
    }

    // Bounds of the non-transparent content, or null when the bitmap is fully empty
    public static Rect getContentBounds(Bitmap bitmap) {
        int bottom;
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int[] emptyRow = new int[bitmap.getWidth()];
        int[] row = new int[bitmap.getWidth()];
        // Only pixels whose whole ARGB int is 0 count as empty, so a fully transparent pixel with
        // nonzero colour bits still counts as content.
        Arrays.fill(emptyRow, 0);
        int top = 0;
        // Scans rows downward from the top; top becomes -1 when every row is empty, and that case
        // returns null.
        while (true) {
            if (top >= bitmap.getHeight()) {
                top = -1;
                break;
            }
            bitmap.getPixels(row, 0, bitmap.getWidth(), 0, top, bitmap.getWidth(), 1);
            if (!Arrays.equals(emptyRow, row)) {
                break;
            }
            top++;
        }
        if (top == -1) {
            return null;
        }
        // Scans upward from the last row but stops at top, which is already known to be non-empty,
        // so bottom >= top.
        int y = bitmap.getHeight() - 1;
        while (true) {
            if (y <= top) {
                bottom = top;
                break;
            }
            bitmap.getPixels(row, 0, bitmap.getWidth(), 0, y, bitmap.getWidth(), 1);
            if (!Arrays.equals(emptyRow, row)) {
                bottom = y;
                break;
            }
            y--;
        }
        // Columns are read one pixel wide and only over rows top..bottom, to find the leftmost and
        // rightmost non-empty columns.
        int columnHeight = (bottom - top) + 1;
        int[] emptyColumn = new int[columnHeight];
        int[] column = new int[columnHeight];
        Arrays.fill(emptyColumn, 0);
        int left = 0;
        while (true) {
            if (left >= bitmap.getWidth()) {
                left = 0;
                break;
            }
            bitmap.getPixels(column, 0, 1, left, top, 1, columnHeight);
            if (!Arrays.equals(emptyColumn, column)) {
                break;
            }
            left++;
        }
        Arrays.fill(emptyColumn, 0);
        // Scans right to left down to left; width is reused to hold the right edge.
        for (int x = bitmap.getWidth() - 1; x >= left; x--) {
            bitmap.getPixels(column, 0, 1, x, top, 1, columnHeight);
            if (!Arrays.equals(emptyColumn, column)) {
                width = x;
                break;
            }
        }
        // Rect right and bottom are exclusive, hence the +1. Example: a 10x10 bitmap whose only
        // non-empty pixel is at x=3, y=5 gives top=bottom=5, left=3, width=3 and Rect(3, 5, 4, 6).
        return new Rect(left, top, width + 1, bottom + 1);
    }

    /**
     * Parses one value from the string. Leftover input after it is rejected unless the result is a
     * JsonNull. Reader and number format errors are rethrown as JsonSyntaxException, and I/O errors
     * as JsonIOException.
     */
    public static JsonElement parseJsonElement(String str) {
        return JsonParser.parseString(str);
    }
}
