/*
 * Stand-in for Umeng's crash SDK callback type (not served here).
 */
package com.umeng.umcrash;

public interface UMCrashCallback {
    String onCallback();
}
