/*
 * Responds to any task failure by calling the main activity's showTipsSignDialog; the exception
 * itself is ignored.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.MainActivity;

public final class MainLoadFailureListener implements com.huawei.hmf.tasks.OnFailureListener {
    public final MainActivity activity;

    public MainLoadFailureListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception exc) {
        activity.showTipsSignDialog();
    }
}
