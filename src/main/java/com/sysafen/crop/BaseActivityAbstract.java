/*
 * Keeps the shared ActivityStack in step with live activities. Each activity is pushed at
 * creation. It is removed exactly once at teardown, by onStop when finishing or by onDestroy,
 * whichever comes first, and it is also unregistered from EventBus then. Finish and back
 * navigation add a slide-out animation only when another activity is still on the stack.
 */
package com.sysafen.crop;

import android.os.Bundle;

import app.activitystack.ActivityStack;

import com.lanbenia.obdedex.R;
import com.draveto.module.smartapp.app.QXActivity;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivityAbstract extends QXActivity {
    /**
     * Guards releaseOnce, because onStop and onDestroy can both call it for the same activity.
     */
    public boolean finished = false;

    public final void releaseOnce() {
        if (finished) {
            return;
        }
        finished = true;

        // The subclass hook runs before the stack and EventBus cleanup, while the activity is
        // still listed.
        onRelease();

        ActivityStack.activities.remove(this);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public abstract void onRelease();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.activities.push(this);
    }

    @Override
    public void onStop() {
        // isFinishing is true only when the activity is leaving for good, so being stopped by
        // going to the background does not release it.
        if (isFinishing()) {
            releaseOnce();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        releaseOnce();
        super.onDestroy();
    }

    @Override
    public void finish() {
        finishWithTransition(true);
    }

    public void finishWithTransition(boolean hasTransition) {
        super.finish();
        // The activity has not left the stack yet at this point. A size above 1 therefore means
        // another screen remains: with only this activity, size is 1 and no animation is set.
        if (hasTransition && ActivityStack.activities.size() > 1) {
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (ActivityStack.activities.size() > 1) {
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }
}
