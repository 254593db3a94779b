/*
 * Prepares the editor of EditAccountsActivity according to its mode. Mode 0 installs a generated
 * background; any other mode loads the saved pages of the current accounts by UUID.
 */
package app.ui.listener2;

import android.util.Log;
import com.lanbenia.obdedex.ui.activity.EditAccountsActivity;

import app.edit.BackgroundGenerator;
import com.blankj.utilcode.util.LogUtils;

public final /* synthetic */ class EditAccountsLoadRunnable implements Runnable {
    public final /* synthetic */ EditAccountsActivity editActivity;

    public /* synthetic */ EditAccountsLoadRunnable(EditAccountsActivity editAccountsActivity) {
        this.editActivity = editAccountsActivity;
    }

    @Override
    public final void run() {
        EditAccountsActivity editAccountsActivity = this.editActivity;
        // Mode 0 only installs a background generator built from four bundled image names, then
        // returns without loading anything.
        if (editAccountsActivity.mode == 0) {
            BackgroundGenerator backgroundGenerator = new BackgroundGenerator(editAccountsActivity.self, editAccountsActivity.editor, "bj_18_t1.png", "bj_18_t2.png", "bj_18_w.png", "bj_18_body.png");
            editAccountsActivity.editor.setBackgroundGenerator(backgroundGenerator);
            return;
        }
        try {
            editAccountsActivity.editor.load(editAccountsActivity.self, editAccountsActivity.accounts.getUUID());
            // pendingIndex takes the loaded page count, so 3 loaded pages make it 3. If load
            // throws, pendingIndex keeps its previous value and only an error is logged.
            editAccountsActivity.pendingIndex = editAccountsActivity.editor.pageCount;
        } catch (Exception e) {
            LogUtils.log(Log.ERROR, EditAccountsActivity.TAG, "加载手账本数据失败");
        }
    }
}
