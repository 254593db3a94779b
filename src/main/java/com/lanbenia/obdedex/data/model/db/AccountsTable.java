package com.lanbenia.obdedex.data.model.db;

import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.database.greenDao.db.AccountsTableDao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.File;
import java.util.List;

/**
 * One saved journal, a row of the greenDAO table ACCOUNTS_TABLE in accounts.db. The pages live in
 * accounts_data/UUID and the preview image in accounts_preview/UUID (both written by
 * PageDocument.save); the row holds the UUID, the title and the last update time. The object is
 * also passed between screens and into backups as Gson JSON.
 */
@Entity
public class AccountsTable {

    @Id(autoincrement = true)
    private Long id;
    private String UUID;
    private String title;
    private Long updateTs;

    public AccountsTable() {
    }

    public AccountsTable(Long id, String UUID, String title, Long updateTs) {
        this.id = id;
        this.UUID = UUID;
        this.title = title;
        this.updateTs = updateTs;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getUpdateTs() {
        return updateTs;
    }

    public void setUpdateTs(Long updateTs) {
        this.updateTs = updateTs;
    }

    /**
     * Path of the preview JPEG that PageDocument.save writes under the UUID.
     */
    public String getPreview() {
        return new File(InitApp.getContext().getExternalFilesDir("accounts_preview"), String.valueOf(UUID)).getAbsolutePath();
    }

    /**
     * Readies a new, not yet saved journal: a fresh UUID (the editor loads and saves its pages
     * under it) and the current time.
     */
    public void preInit() {
        UUID = java.util.UUID.randomUUID().toString();
        updateTs = System.currentTimeMillis();
    }

    /**
     * Inserts the row, or updates it when it has an id. A journal without a UUID (new, or a copy
     * whose id and UUID were cleared) gets a fresh one first.
     */
    public void saveAccounts() {
        if (UUID == null) {
            UUID = java.util.UUID.randomUUID().toString();
        }
        if (updateTs == null) {
            updateTs = System.currentTimeMillis();
        }
        getDao().insertOrReplace(this);
    }

    /**
     * Stores a row that came from elsewhere (a restored backup): the local row with the same UUID
     * is overwritten, otherwise a new row is inserted. The incoming id is not trusted.
     */
    public void updateWithUUID() {
        AccountsTable local = queryByUUID(UUID);
        id = local == null ? null : local.getId();
        getDao().insertOrReplace(this);
    }

    /**
     * Reads the stored values of this journal (found by UUID) back into this object; a journal
     * no longer stored is left as it is.
     */
    public void reload() {
        AccountsTable stored = queryByUUID(UUID);
        if (stored != null) {
            id = stored.getId();
            title = stored.getTitle();
            updateTs = stored.getUpdateTs();
        }
    }

    /**
     * Deletes the stored row of this journal.
     */
    public void delete() {
        AccountsTable stored = queryByUUID(UUID);
        if (stored != null) {
            getDao().delete(stored);
        }
    }

    private static AccountsTableDao getDao() {
        return InitApp.getDaoSession().getAccountsTableDao();
    }

    private static AccountsTable queryByUUID(String uuid) {
        if (uuid == null) {
            return null;
        }
        List<AccountsTable> list = getDao().queryBuilder()
                .where(AccountsTableDao.Properties.UUID.eq(uuid))
                .limit(1)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * All journals, the most recently updated first.
     */
    public static List<AccountsTable> queryAccountsList() {
        return getDao().queryBuilder()
                .orderDesc(AccountsTableDao.Properties.UpdateTs)
                .list();
    }

    public static long queryAccountsCount() {
        return getDao().count();
    }

    /**
     * The journal stored last, or null when there is none.
     */
    public static AccountsTable queryAccountsLast() {
        List<AccountsTable> list = getDao().queryBuilder()
                .orderDesc(AccountsTableDao.Properties.Id)
                .limit(1)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    public static void deleteAllAccountsData() {
        getDao().deleteAll();
    }
}
