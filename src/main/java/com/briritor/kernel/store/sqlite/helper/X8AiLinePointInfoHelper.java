package com.briritor.kernel.store.sqlite.helper;

import com.briritor.kernel.store.sqlite.dao.DaoSession;
import com.briritor.kernel.store.sqlite.dao.X8AiLinePointInfoDao;
import com.briritor.kernel.store.sqlite.dao.X8AiLinePointLatlngInfoDao;
import com.briritor.kernel.store.sqlite.entity.X8AiLinePointInfo;
import com.briritor.kernel.store.sqlite.entity.X8AiLinePointLatlngInfo;
import com.briritor.kernel.store.sqlite.helper.core.DbCore;

import java.util.List;

/**
 * Flown and saved routes. A route row holds the settings; its points are stored under its id and
 * map type (1 AMap, 0 Google), so each map reads back the points it drew.
 */
public class X8AiLinePointInfoHelper {
    private static volatile X8AiLinePointInfoHelper instance;
    private final DaoSession daoSession;
    private final X8AiLinePointInfoDao lineDao;
    private final X8AiLinePointLatlngInfoDao pointDao;

    private X8AiLinePointInfoHelper() {
        daoSession = DbCore.getDaoSession();
        lineDao = daoSession.getX8AiLinePointInfoDao();
        pointDao = daoSession.getX8AiLinePointLatlngInfoDao();
    }

    public static X8AiLinePointInfoHelper getIntance() {
        if (instance == null) {
            synchronized (X8AiLinePointInfoHelper.class) {
                if (instance == null) {
                    instance = new X8AiLinePointInfoHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Inserts the route, which sets its id, then its points under that id, in one transaction.
     */
    public void addLineDatas(final X8AiLinePointInfo lineData, final List<X8AiLinePointLatlngInfo> points) {
        daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                long lineId = lineDao.insert(lineData);
                for (X8AiLinePointLatlngInfo point : points) {
                    point.setLineId(lineId);
                    point.setMapType(lineData.getMapType());
                    pointDao.insert(point);
                }
            }
        });
    }

    public void updatelineSaveFlag(int saveFlag, long lineId) {
        X8AiLinePointInfo lineData = lineDao.load(lineId);
        if (lineData != null) {
            lineData.setSaveFlag(saveFlag);
            lineDao.update(lineData);
        }
    }

    public X8AiLinePointInfo getLineInfoById(long lineId) {
        return lineDao.load(lineId);
    }

    /** The route's points for this map type, in flying order. */
    public List<X8AiLinePointLatlngInfo> getLatlngByLineId(int mapType, long lineId) {
        return pointDao.queryBuilder()
                .where(X8AiLinePointLatlngInfoDao.Properties.LineId.eq(lineId),
                        X8AiLinePointLatlngInfoDao.Properties.MapType.eq(mapType))
                .orderAsc(X8AiLinePointLatlngInfoDao.Properties.Number)
                .list();
    }

    /** Saved routes (save flag 1) of this map type, newest first. */
    public List<X8AiLinePointInfo> getLastItem(int mapType) {
        return lineDao.queryBuilder()
                .where(X8AiLinePointInfoDao.Properties.MapType.eq(mapType),
                        X8AiLinePointInfoDao.Properties.SaveFlag.eq(1))
                .orderDesc(X8AiLinePointInfoDao.Properties.Time)
                .list();
    }

    /** All flown routes (the history list) of this map type, newest first. */
    public List<X8AiLinePointInfo> getLastItem(int mapType, boolean history) {
        if (!history) {
            return getLastItem(mapType);
        }
        return lineDao.queryBuilder()
                .where(X8AiLinePointInfoDao.Properties.MapType.eq(mapType))
                .orderDesc(X8AiLinePointInfoDao.Properties.Time)
                .list();
    }
}
