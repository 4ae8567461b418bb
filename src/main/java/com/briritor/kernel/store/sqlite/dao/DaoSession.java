/*
 * Ties one DAO to each of the four entities for a single session over the master's database. The
 * constructor copies each table's configuration from the master's map and gives the copy its own
 * identity scope of the requested type. It then builds the DAO on that copy and registers it by
 * entity class, so the base session's generic calls can find it. clear empties those four scopes,
 * so later loads read rows from the database again instead of returning cached objects.
 */
package com.briritor.kernel.store.sqlite.dao;

import com.briritor.kernel.store.sqlite.entity.DynamicNFZ;
import com.briritor.kernel.store.sqlite.entity.Student;
import com.briritor.kernel.store.sqlite.entity.X8AiLinePointInfo;
import com.briritor.kernel.store.sqlite.entity.X8AiLinePointLatlngInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity for a session, in the form greenDAO's generator writes.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dynamicNFZDaoConfig;
    private final DaoConfig studentDaoConfig;
    private final DaoConfig x8AiLinePointInfoDaoConfig;
    private final DaoConfig x8AiLinePointLatlngInfoDaoConfig;

    private final DynamicNFZDao dynamicNFZDao;
    private final StudentDao studentDao;
    private final X8AiLinePointInfoDao x8AiLinePointInfoDao;
    private final X8AiLinePointLatlngInfoDao x8AiLinePointLatlngInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The configuration is cloned so that each session keeps a separate identity scope; using
        // the master's copy directly would let entities cached in one session show up in another.
        // A DAO class the master never registered gives null here, and the clone call then throws.
        dynamicNFZDaoConfig = daoConfigMap.get(DynamicNFZDao.class).clone();
        dynamicNFZDaoConfig.initIdentityScope(type);

        studentDaoConfig = daoConfigMap.get(StudentDao.class).clone();
        studentDaoConfig.initIdentityScope(type);

        x8AiLinePointInfoDaoConfig = daoConfigMap.get(X8AiLinePointInfoDao.class).clone();
        x8AiLinePointInfoDaoConfig.initIdentityScope(type);

        x8AiLinePointLatlngInfoDaoConfig = daoConfigMap.get(X8AiLinePointLatlngInfoDao.class).clone();
        x8AiLinePointLatlngInfoDaoConfig.initIdentityScope(type);

        dynamicNFZDao = new DynamicNFZDao(dynamicNFZDaoConfig, this);
        studentDao = new StudentDao(studentDaoConfig, this);
        x8AiLinePointInfoDao = new X8AiLinePointInfoDao(x8AiLinePointInfoDaoConfig, this);
        x8AiLinePointLatlngInfoDao = new X8AiLinePointLatlngInfoDao(x8AiLinePointLatlngInfoDaoConfig, this);

        registerDao(DynamicNFZ.class, dynamicNFZDao);
        registerDao(Student.class, studentDao);
        registerDao(X8AiLinePointInfo.class, x8AiLinePointInfoDao);
        registerDao(X8AiLinePointLatlngInfo.class, x8AiLinePointLatlngInfoDao);
    }

    /**
     * Only the cached objects are dropped; rows in the database are untouched, and entity objects
     * already handed out keep their current values.
     */
    public void clear() {
        dynamicNFZDaoConfig.clearIdentityScope();
        studentDaoConfig.clearIdentityScope();
        x8AiLinePointInfoDaoConfig.clearIdentityScope();
        x8AiLinePointLatlngInfoDaoConfig.clearIdentityScope();
    }

    public DynamicNFZDao getDynamicNFZDao() {
        return dynamicNFZDao;
    }

    public StudentDao getStudentDao() {
        return studentDao;
    }

    public X8AiLinePointInfoDao getX8AiLinePointInfoDao() {
        return x8AiLinePointInfoDao;
    }

    public X8AiLinePointLatlngInfoDao getX8AiLinePointLatlngInfoDao() {
        return x8AiLinePointLatlngInfoDao;
    }
}
