package app.ui.listener2;

import com.blankj.utilcode.util.FileUtils;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.data.model.db.AccountsTable;
import com.lanbenia.obdedex.ui.activity.PreviewActivity;

import java.io.File;

/**
 * Deletes the shown journal, its row and its files. No other state is changed.
 */
public final class PreviewDeleteRunnable implements Runnable {
    public final PreviewActivity.DeleteListener holder;

    public PreviewDeleteRunnable(PreviewActivity.DeleteListener holder) {
        this.holder = holder;
    }

    public final void run() {
        AccountsTable accounts = this.holder.activity.accounts;
        accounts.delete();
        // The pages and the preview image that PageDocument.save wrote under the UUID.
        FileUtils.delete(new File(InitApp.getContext().getExternalFilesDir("accounts_data"), accounts.getUUID()));
        FileUtils.delete(accounts.getPreview());
    }
}
