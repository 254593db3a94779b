package app.common.util.log;

import android.util.Log;

/**
 * Debug logger over android.util.Log. Every method only writes a log line; nothing is returned
 * and nothing is thrown.
 */
public class Logger2 {
    public static final String TAG = "Logger2";

    /**
     * Writes the values joined by spaces under the given priority (Log.DEBUG, Log.ERROR ...).
     */
    public static void log(int priority, String tag, Object... values) {
        StringBuilder message = new StringBuilder();
        for (Object value : values) {
            if (message.length() > 0) {
                message.append(' ');
            }
            message.append(value);
        }
        Log.println(priority, String.valueOf(tag), message.toString());
    }

    /**
     * Debug line of a label and one value; the label may be any object and is used as the tag.
     */
    public static void log(Object label, Object value) {
        Log.d(String.valueOf(label), String.valueOf(value));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void print(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void error(String tag, Throwable error) {
        Log.e(tag, String.valueOf(error), error);
    }

    public static void logSize(int width, int height) {
        Log.d(TAG, "size: " + width + "x" + height);
    }

    public static void logCount(int files, int infos) {
        Log.d(TAG, "count: " + files + " / " + infos);
    }

    public static void logResult(Object result) {
        Log.d(TAG, "result: " + result);
    }
}
