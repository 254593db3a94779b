/*
 * Maps the AccountsTable entity onto the SQLite table ACCOUNTS_TABLE for greenDAO. The Properties
 * ordinals, the column order in createTable, the bind indices in bindValues and the cursor offsets
 * in readEntity all describe the same four columns in the same order: id, UUID, title, updateTs.
 * AccountsTable's queries name columns through Properties. Its inserts and replaces go through
 * bindValues, and updateKeyAfterInsert writes the new row id back into the entity. A column added
 * or moved has to change in all four places together.
 */
package com.lanbenia.obdedex.database.greenDao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanbenia.obdedex.data.model.db.AccountsTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ACCOUNTS_TABLE", as greenDAO's generator writes it for the entity AccountsTable.
 */
public class AccountsTableDao extends AbstractDao<AccountsTable, Long> {

    public static final String TABLENAME = "ACCOUNTS_TABLE";

    /**
     * Properties of entity AccountsTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal fixes where the value sits: ordinal 3 (UpdateTs) is read at cursor offset+3
         * and bound at index 4. Only Id is flagged as the primary key and maps to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UUID = new Property(1, String.class, "UUID", false, "UUID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property UpdateTs = new Property(3, Long.class, "updateTs", false, "UPDATE_TS");
    }


    public AccountsTableDao(DaoConfig config) {
        super(config);
    }

    public AccountsTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, the call does nothing on a database that already has the table; with false,
        // SQLite fails if the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here must match the Properties ordinals, because readEntity reads by
        // position.
        db.execSQL("CREATE TABLE " + constraint + "\"ACCOUNTS_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UUID\" TEXT," + // 1: UUID
                "\"TITLE\" TEXT," + // 2: title
                "\"UPDATE_TS\" INTEGER);"); // 3: updateTs
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACCOUNTS_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AccountsTable entity) {
        // Clearing sets every parameter to NULL, so a null field that is skipped below is written
        // as NULL and not as a value left from an earlier use of the statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays NULL, so SQLite assigns the next AUTOINCREMENT key; a new journal passed
        // to saveAccounts relies on this.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String UUID = entity.getUUID();
        if (UUID != null) {
            stmt.bindString(2, UUID);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        Long updateTs = entity.getUpdateTs();
        if (updateTs != null) {
            stmt.bindLong(4, updateTs);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AccountsTable entity) {
        // Same binding as the DatabaseStatement overload, for the platform statement type; both
        // must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String UUID = entity.getUUID();
        if (UUID != null) {
            stmt.bindString(2, UUID);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        Long updateTs = entity.getUpdateTs();
        if (updateTs != null) {
            stmt.bindLong(4, updateTs);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, so _id sits at offset+0.
        // An SQL NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AccountsTable readEntity(Cursor cursor, int offset) {
        // The isNull checks keep SQL NULL as a Java null, since getLong alone would give 0. A row
        // with no UPDATE_TS yields updateTs null, not 0.
        AccountsTable entity = new AccountsTable( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // UUID
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // updateTs
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AccountsTable entity, int offset) {
        // Overwrites every field of an existing object with the row's values, nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUUID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdateTs(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(AccountsTable entity, long rowId) {
        // The row id becomes the entity's id. A second saveAccounts on the same object then
        // replaces that row instead of inserting a copy.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AccountsTable entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AccountsTable entity) {
        // Unlike getKey, this dereferences the entity without a null check.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
