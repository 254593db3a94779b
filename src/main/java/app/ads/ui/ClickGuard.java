/*
 * Static debounce shared by every caller: a call within 500 ms of the last accepted call counts as
 * rapid and keeps the old timestamp.
 */
package app.ads.ui;

public class ClickGuard {

    public static long lastClickTime;

    public static boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 500) { // 如果两次点击间隔小于500毫秒，则认为是快速点击
            return true;
        } else {
            lastClickTime = currentTime; // 更新上次点击时间
            return false;
        }
    }
}
