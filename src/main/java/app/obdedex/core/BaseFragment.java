/*
 * Base fragment that keeps its host as a BaseActivity and that host's context on attach, and
 * routes startActivity through the host. It unregisters itself from the default EventBus when its
 * view is destroyed. A host that is not a BaseActivity makes onAttach throw ClassCastException.
 */
package app.obdedex.core;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.shell.AppShell;

import com.lanbenia.obdedex.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends AppShell {


    /**
     * 日志等Tag
     */
    public String logTag = getClass().getSimpleName();

    public BaseActivity activity;
    public Context context;

    @Override
    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces the simple class name set at field initialization with the fully qualified
        // name.
        logTag = getClass().getName();
        activity = (BaseActivity) context;//赋值操作
        this.context = context;
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView(), and unregister happens only when isRegistered passes.
        if (EventBus.getDefault().isRegistered(this)) {
            Log.d(logTag, "EventBus Unregister");
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }
}
