/*
 * Copies no-fly-zone entities from the network layer into a local greenDAO table and reads them
 * back. A lazily created shared instance takes its DAO and async session from DbCore when first
 * built, so DbCore must be ready before the first getInstance call. insertDataAll queues its
 * inserts on the async session, while deleteAllData and queryData run at once on the caller's
 * thread.
 */
package com.briritor.kernel.store.sqlite.helper;

import org.greenrobot.greendao.async.AsyncSession;

import com.briritor.kernel.store.sqlite.dao.DynamicNFZDao;
import com.briritor.kernel.store.sqlite.entity.DynamicNFZ;
import com.briritor.kernel.store.sqlite.helper.core.DbCore;
import com.briritor.network.entity.DynamicNFZEntity;

import java.util.List;

public class DynamicNFZHelper {
    private DynamicNFZDao dynamicNFZDao;
    private AsyncSession asyncSession;
    private volatile static DynamicNFZHelper dynamicNFZHelper;

    public DynamicNFZHelper() {
        dynamicNFZDao = DbCore.getDaoSession().getDynamicNFZDao();
        asyncSession = DbCore.getAsyncSession();
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from building two instances.
     */
    public static DynamicNFZHelper getInstance() {
        if (dynamicNFZHelper == null) {
            synchronized (DynamicNFZHelper.class) {
                if (dynamicNFZHelper == null) {
                    dynamicNFZHelper = new DynamicNFZHelper();

                }
            }

        }
        return dynamicNFZHelper;
    }

    private boolean insertData(DynamicNFZ dynamicNFZ) {
        // The row id from greenDAO's insert is turned into a flag, with -1 meaning failure.
        return dynamicNFZDao.insert(dynamicNFZ) == -1 ? false : true;

    }

    public void deleteAllData() {

        // Runs immediately, so it can finish before an insertDataAll queued earlier has run.
        dynamicNFZDao.deleteAll();
    }

    public void insertDataAll(final List<DynamicNFZEntity> dynamicNFZEntityList) {
        // A null or empty list queues nothing.
        if (dynamicNFZEntityList != null && !dynamicNFZEntityList.isEmpty())
            asyncSession.runInTx(new Runnable() {
                @Override
                public void run() {
                    // The list is read when the queued transaction runs, not when it is queued, so
                    // later changes to it by the caller change what gets stored.
                    for (DynamicNFZEntity dynamicNFZEntity : dynamicNFZEntityList) {
                        DynamicNFZ dynamicNFZ = new DynamicNFZ();
                        dynamicNFZ.setDeviceType(dynamicNFZEntity.getDeviceType());
                        dynamicNFZ.setEncryptValue(dynamicNFZEntity.getEncryptValue());
                        dynamicNFZ.setStartDate(dynamicNFZEntity.getStartDate());
                        dynamicNFZ.setEndDate(dynamicNFZEntity.getEndDate());
                        dynamicNFZ.setInsertDate(dynamicNFZEntity.getInsertDate());
                        dynamicNFZ.setLatitude(dynamicNFZEntity.getLatitude());
                        dynamicNFZ.setLogitude(dynamicNFZEntity.getLogitude());
                        dynamicNFZ.setNoFlyType(dynamicNFZEntity.getNoFlyType());
                        dynamicNFZ.setLimitHeight(dynamicNFZEntity.getLimitHeight());
                        dynamicNFZ.setForbiddenRadius(dynamicNFZEntity.getForbiddenRadius());
                        dynamicNFZ.setLimitRadius(dynamicNFZEntity.getLimitRadius());
                        dynamicNFZ.setWarinRadius(dynamicNFZEntity.getWarinRadius());
                        insertData(dynamicNFZ);
                    }
                }
            });
    }

    public List<DynamicNFZ> queryData() {

        // With no conditions, this returns every stored row.
        return    dynamicNFZDao.queryBuilder().list();
    }
}
