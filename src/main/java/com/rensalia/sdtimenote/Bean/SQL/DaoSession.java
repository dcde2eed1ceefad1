/*
 * Holds one DAO per entity. Each DAO is built from a private copy of the master's configuration
 * with the requested identity scope. The DAOs are registered by entity class, so generic session
 * calls find the right one.
 */
package com.rensalia.sdtimenote.Bean.SQL;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final NoteBeanDao noteBeanDao;
    private final RangeBeanDao rangeBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that the identity scope set next belongs to this session and does not alter
        // the config map shared with other sessions.
        DaoConfig noteBeanDaoConfig = daoConfigMap.get(NoteBeanDao.class).clone();
        noteBeanDaoConfig.initIdentityScope(type);

        DaoConfig rangeBeanDaoConfig = daoConfigMap.get(RangeBeanDao.class).clone();
        rangeBeanDaoConfig.initIdentityScope(type);

        // Passing this session lets each DAO reach back to it.
        noteBeanDao = new NoteBeanDao(noteBeanDaoConfig, this);
        rangeBeanDao = new RangeBeanDao(rangeBeanDaoConfig, this);

        registerDao(NoteBean.class, noteBeanDao);
        registerDao(RangeBean.class, rangeBeanDao);
    }
    
    public NoteBeanDao getNoteBeanDao() {
        return noteBeanDao;
    }

    public RangeBeanDao getRangeBeanDao() {
        return rangeBeanDao;
    }

}
