package com.briritor.kernel.store.sqlite.helper.core;

import android.content.Context;

import com.briritor.kernel.store.sqlite.dao.DaoMaster;
import com.briritor.kernel.store.sqlite.dao.DaoSession;

import org.greenrobot.greendao.async.AsyncSession;

/**
 * The app's one greenDAO database. init runs once at application start; the session is opened on
 * first use.
 */
public class DbCore {
    private static final String DB_NAME = "x8s.db";
    private static Context appContext;
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    /** The database of this context is opened on the next getDaoSession. */
    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
        daoMaster = null;
        daoSession = null;
    }

    private static synchronized DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(appContext, DB_NAME);
            daoMaster = new DaoMaster(helper.getWritableDb());
        }
        return daoMaster;
    }

    public static synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = getDaoMaster().newSession();
        }
        return daoSession;
    }

    /** A new async session over the one DaoSession: its operations run in order on one thread. */
    public static AsyncSession getAsyncSession() {
        return getDaoSession().startAsyncSession();
    }
}
