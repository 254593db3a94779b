package app.ui.click;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops repeated clicks: a click within 500 ms of the last one it passed on
 * is ignored, so a double tap does not run onViewClick twice.
 */
public abstract class ClickListener implements View.OnClickListener {
    public static final long MIN_INTERVAL = 500;
    public long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
