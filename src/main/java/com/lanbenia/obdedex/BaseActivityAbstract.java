/*
 * Base activity that keeps the app-wide ActivityStack in step with activity lifecycles, switches
 * ads on or off by membership on create, and supplies back and title helpers. onCreate pushes the
 * activity onto the stack. finishOnce runs the subclass hook, pops the activity and unregisters it
 * from EventBus; it is reached from onStop when finishing or from onDestroy, and the finished flag
 * keeps that teardown to a single run. Finishing and back presses add a slide transition only when
 * more than one activity is tracked. Outgoing intents with an explicit component carry the target
 * class name as an extra.
 */
package com.lanbenia.obdedex;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.ads.AdSdk;
import app.ads.ui.AssetUtils;
import app.obdedex.core.WindowStyleRunnable;
import app.activitystack.ActivityStack;
import app.backup.MembershipUtils;
import app.ui.click.ClickListener;

import com.blankj.utilcode.util.LogUtils;
import com.draveto.module.smartapp.app.QXActivity;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivityAbstract extends QXActivity {

    public String TAG = this.getClass().getSimpleName();

    // Flag to record if we are ready to quit.
    public boolean finished = false;
    public Context context = this;

    abstract public void onPrepareFinish();

    /**
     * Both onStop (while finishing) and onDestroy call this, so the flag stops a second run; the
     * subclass hook runs before the activity leaves the stack.
     */
    public final void finishOnce() {
        if (finished) return;
        finished = true;

        onPrepareFinish();
        ActivityStack.activities.remove(this); // pop self from the activity stack
        if (EventBus.getDefault().isRegistered(this)) {
            Log.d(TAG, "EventBus Unregister");
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void finish() {
        finishWithAnimation(true);
    }

    public void finishWithAnimation(boolean animated) {
        // runOnMainThread runs the style runnable inline when already on the main thread,
        // otherwise it is queued before the finish.
        InitApp.runOnMainThread(new WindowStyleRunnable(this));

        super.finish();
        // The pop happens later in finishOnce, so a size above 1 means another activity sits
        // beneath this one; the sole remaining activity finishes without the slide.
        if (animated && ActivityStack.activities.size() > 1) {
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }

    public void bindBackButton() {
        setBackListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }

    public View mBackButton;

    public void setBackListener(ClickListener backListener) {
        // The back view is looked up once and cached; the layout must contain R.id.iv_back for the
        // listener to be set.
        if (mBackButton == null) mBackButton = findViewById(R.id.iv_back);
        mBackButton.setOnClickListener(backListener);
    }

    public TextView mTitleView;

    public void setTitleWithBack(String title, ClickListener backListener) {
        setBackListener(backListener);

        if (mTitleView == null) {
            mTitleView = findViewById(R.id.action_bar_title);
        }
        mTitleView.setText(title);

    }

    public void goBack(boolean animated) {
        super.onBackPressed();
        if (animated && ActivityStack.activities.size() > 1) {
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }

    /**
     * Side effect: when the launching intent has no extras, the activity finishes without
     * animation and false is returned so callers can stop their setup.
     */
    public boolean hasExtras() {

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            return true;
        } else {
            finishWithAnimation(false);
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        goBack(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.activities.push(this); // push self into the activity stack

        // Checked on every create, so the ads preference and SDK state follow the current
        // membership each time a screen opens.
        if (MembershipUtils.isMember()) {
            LogUtils.i("关闭广告");
            AssetUtils.putBoolean(this, "ads_enabled", false);
            AdSdk.disable(this);
        } else {
            LogUtils.i("开启广告");
            AssetUtils.putBoolean(this, "ads_enabled", true);
            AdSdk.enable();
        }
    }

    @Override
    public void onDestroy() {
        finishOnce();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Tearing down here when finishing releases the stack entry and EventBus registration
        // before onDestroy; the finished flag stops onDestroy repeating it.
        if (isFinishing()) {
            finishOnce();
        }
        super.onStop();
    }

    @Override
    public void startActivity(Intent intent) {

        // Only explicit intents get TARGET_ACTIVITY; implicit ones have no component and pass
        // through unchanged.
        ComponentName cn = intent.getComponent();

        if (cn != null) {
            String className = cn.getClassName();
            intent.putExtra("TARGET_ACTIVITY", className);
        }

        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {

        // Same tagging as startActivity, applied to result-returning launches.
        ComponentName cn = intent.getComponent();

        if (cn != null) {
            String className = cn.getClassName();
            intent.putExtra("TARGET_ACTIVITY", className);
        }

        super.startActivityForResult(intent, requestCode);
    }

}
