/*
 * Stand-in for Umeng's crash SDK (not served here): keeps the callback that a crash report would
 * ask for its extra text; reports nothing.
 */
package com.umeng.umcrash;

public class UMCrash {
    public static UMCrashCallback callback;

    public static void registerUMCrashCallback(UMCrashCallback crashCallback) {
        callback = crashCallback;
    }
}
