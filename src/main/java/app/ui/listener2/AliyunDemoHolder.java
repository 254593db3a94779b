/*
 * Holds one final reference to an AliyunDemoActivity, set once by the constructor.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.AliyunDemoActivity;

public final class AliyunDemoHolder {
    public final AliyunDemoActivity activity;

    public AliyunDemoHolder(AliyunDemoActivity activity) {
        this.activity = activity;
    }
}
