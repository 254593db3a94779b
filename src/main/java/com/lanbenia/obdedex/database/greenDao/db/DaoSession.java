/*
 * Holds the DAO for one session, built from the config that DaoMaster registered.
 */
package com.lanbenia.obdedex.database.greenDao.db;

import com.lanbenia.obdedex.data.model.db.AccountsTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig accountsTableDaoConfig;

    private final AccountsTableDao accountsTableDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone gives this session its own identity scope of the requested type, separate from
        // the master's config and from other sessions.
        accountsTableDaoConfig = daoConfigMap.get(AccountsTableDao.class).clone();
        accountsTableDaoConfig.initIdentityScope(type);

        accountsTableDao = new AccountsTableDao(accountsTableDaoConfig, this);

        registerDao(AccountsTable.class, accountsTableDao);
    }

    public AccountsTableDao getAccountsTableDao() {
        return accountsTableDao;
    }

}
