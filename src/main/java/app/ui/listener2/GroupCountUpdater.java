/*
 * Sets the group screen's count label by formatting the activity's groupId into it.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.UpdateAccountsGroupActivity;

/**
 * 刷新手帐数量显示
 */

public final class GroupCountUpdater implements Runnable {
    public final UpdateAccountsGroupActivity activity;

    public GroupCountUpdater(UpdateAccountsGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.tvCount.setText(String.format("共%s篇", activity.groupId));
    }
}
