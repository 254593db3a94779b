/*
 * Backs an import list screen. After a restore or unzip succeeds, it reads
 * sync_data/unzip/<name>/accounts_db.json and appends one LocalSyncAccountsInfo per parsed account
 * row, each pointing at that row's preview file. It then asks the adapter to refresh on the main
 * thread and dismisses the loading dialog. Failures and errors dismiss the dialog and toast the
 * message.
 */
package app.backup;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.data.model.LocalSyncAccountsInfo;
import com.lanbenia.obdedex.data.model.db.AccountsTable;
import app.backup.BackupFileUtils.BackupCallback;
import app.backup.adapter.BaseAdapter2;
import app.ui.dialog.LoadingDialog;
import com.blankj.utilcode.util.FileIOUtils;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImportListCallback implements BackupCallback {

    public final BaseAdapter2 adapter;
    /**
     * Receives LocalSyncAccountsInfo entries. Entries are only appended here and never cleared, so
     * each load adds to what is already there.
     */
    public final List accounts;
    public final LoadingDialog dialog;

    public ImportListCallback(List accounts, BaseAdapter2 adapter, LoadingDialog dialog) {
        this.accounts = accounts;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onError(String fileName, int errorCode, String msg) {
        dialog.dismiss();
        ToastUtils.showShort(msg);
    }

    @Override
    public void onRestoreSuccess(String fileName) {
        // The list is filled before the dialog closes. A missing or unreadable accounts file
        // shows a message and still lets the dialog close.
        loadLocalAccounts(fileName);

        dialog.dismiss();
    }

    @Override
    public void onFailure(String msg) {
        dialog.dismiss();
        ToastUtils.showShort(msg);
    }

    @Override
    public void onUnzipSuccess(String fileName) {
        loadLocalAccounts(fileName);

        dialog.dismiss();
    }

    /**
     * Reads the extracted accounts file for fileName and fills the list. When the file is missing
     * or unreadable, readFile2String gives null. Null or malformed JSON leads to a toast and a
     * return without touching the list or the adapter.
     */
    public final void loadLocalAccounts(String fileName) {
        Context context = InitApp.getContext();
        File dir = context.getExternalFilesDir("sync_data");
        dir = new File(dir, "unzip");
        dir = new File(dir, fileName);
        File dataFile = new File(dir, "accounts_db.json");
        String data = FileIOUtils.readFile2String(dataFile);
        // 解析格式
        ArrayList<AccountsTable> accountsTables;
        try {
            accountsTables = data == null ? null : CommonUtils.getGson().fromJson(data, new TypeToken<ArrayList<AccountsTable>>() {}.getType());
        } catch (JsonParseException e) {
            accountsTables = null;
        }
        if (accountsTables == null) {
            ToastUtils.showShort("存储异常");
            return;
        }
        for (AccountsTable accountsTable : accountsTables) {
            // The preview path is keyed by UUID. For example, fileName "b1" and UUID "u9" give
            // sync_data/unzip/b1/accounts_preview/u9.
            String filename = String.format("unzip/%s/accounts_preview/%s", fileName, accountsTable.getUUID());
            File dir2 = new File(InitApp.getContext().getExternalFilesDir("sync_data"), filename);
            LocalSyncAccountsInfo info = new LocalSyncAccountsInfo(accountsTable.getUUID(), accountsTable.getTitle(), dir2, accountsTable.getUpdateTs());
            accounts.add(info);
        }

        // This can run on the download task's thread, and Android adapter updates must happen on
        // the main thread, so the refresh is posted there.
        InitApp.runOnMainThread(adapter::notifyDataSetChanged);
    }
}
