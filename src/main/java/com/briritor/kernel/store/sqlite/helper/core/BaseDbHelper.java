package com.briritor.kernel.store.sqlite.helper.core;

import org.greenrobot.greendao.AbstractDao;

/**
 * Base of the table helpers: holds the table's DAO.
 */
public class BaseDbHelper<T, K> {
    protected final AbstractDao<T, K> dao;

    public BaseDbHelper(AbstractDao<T, K> dao) {
        this.dao = dao;
    }
}
