/*
 * Broadcasts an UpdateAccountsEvent on the default EventBus each time it runs.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.data.events.UpdateAccountsEvent;
import com.lanbenia.obdedex.ui.activity.DemoActivity;
import org.greenrobot.eventbus.EventBus;

public final /* synthetic */ class UpdateAccountsRunnable implements Runnable {
    /**
     * It holds no state, so one shared instance can be posted any number of times.
     */
    public static final UpdateAccountsRunnable instance = new UpdateAccountsRunnable();

    public /* synthetic */ UpdateAccountsRunnable() {
    }

    @Override
    public final void run() {
        String tag = DemoActivity.TAG;
        EventBus.getDefault().post(new UpdateAccountsEvent());
    }
}
