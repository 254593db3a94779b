package app.ui.listener2;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanbenia.obdedex.ui.activity.VipInfoActivity;

/**
 * Press feedback on the VIP page: a clickable view (a package card, the pay button) dims while a
 * finger is down on it. Containers that are not clickable are left as they are. Touches are never
 * consumed, so the views' click listeners still run.
 */
public final class ViewTouchListener implements View.OnTouchListener {
    public final VipInfoActivity activity;
    public final ViewGroup root;

    public ViewTouchListener(VipInfoActivity activity, ViewGroup root) {
        this.activity = activity;
        this.root = root;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!view.isClickable()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.setAlpha(0.7f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(1f);
                break;
        }
        return false;
    }
}
