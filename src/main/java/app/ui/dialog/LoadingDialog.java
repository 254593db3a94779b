/*
 * Shows a loading spinner that cannot be cancelled, tied to an AppCompatActivity. The constructor
 * starts an AnimationDrawable taken from the layout's icon and registers a lifecycle observer that
 * records the activity's latest state. onStart and onStop restart and stop the animation, and
 * setTip changes the caption. dismiss checks the recorded state and the activity before closing.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lanbenia.obdedex.R;

public class LoadingDialog extends Dialog {

    public AnimationDrawable animation;
    public AppCompatActivity activity;
    /**
     * This is null until the first lifecycle event reaches the observer, and afterwards holds the
     * activity's latest state.
     */
    public Lifecycle.State lifecycleState = null;

    public LoadingDialog(AppCompatActivity activity) {
        super(activity, R.style.LoadingDialog);
        this.activity = activity;
        // 记录页面的生命周期状态
        this.activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                lifecycleState = source.getLifecycle().getCurrentState();
            }
        });
        setContentView(R.layout.dialog_loading);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ImageView img = (ImageView) this.findViewById(R.id.loading_icon);
        tipView = this.findViewById(R.id.tv_loading_tip);
        //获取动画
        this.animation = (AnimationDrawable) img.getDrawable();
        // 开始播放动画
        this.animation.start();
    }

    public TextView tipView;

    public void setTip(String tip) {
        if (tipView != null) {
            tipView.setText(tip);
        }
    }

    @Override
    public void dismiss() {
        // The dialog closes when the recorded state is DESTROYED, or else when the activity is
        // present and not finishing. An activity that is finishing but has not yet reached
        // DESTROYED leaves the dialog showing.
        if (lifecycleState == Lifecycle.State.DESTROYED) {
            super.dismiss();
        } else if (activity != null && !activity.isFinishing()) {
            super.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        animation.start();
    }

    @Override
    public void onStop() {
        // The animation is stopped before the superclass call and started again in onStart, so it
        // only runs while the dialog is started.
        animation.stop();
        super.onStop();
    }
}
