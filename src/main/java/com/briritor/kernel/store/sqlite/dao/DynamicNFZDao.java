/*
 * Maps DynamicNFZ objects to rows of the DYNAMIC_NFZ table and back for greenDAO. Properties gives
 * each column its ordinal, field name and column name. createTable lays the columns out in ordinal
 * order, bindValues fills a statement at ordinal plus one, and readEntity reads at offset plus
 * ordinal, so all three must change together. The key is the nullable _id, filled in from SQLite's
 * row id after an insert.
 */
package com.briritor.kernel.store.sqlite.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.briritor.kernel.store.sqlite.entity.DynamicNFZ;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DYNAMIC_NFZ", in the form greenDAO's generator writes.
 */
public class DynamicNFZDao extends AbstractDao<DynamicNFZ, Long> {

    public static final String TABLENAME = "DYNAMIC_NFZ";

    /**
     * Properties of entity DynamicNFZ.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks the primary key, and only Id sets it. The double and int
         * properties hold Java primitives, which is why their columns are NOT NULL, while the
         * String columns may hold NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceType = new Property(1, String.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property EncryptValue = new Property(2, String.class, "encryptValue", false, "ENCRYPT_VALUE");
        public final static Property StartDate = new Property(3, String.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(4, String.class, "endDate", false, "END_DATE");
        public final static Property InsertDate = new Property(5, String.class, "insertDate", false, "INSERT_DATE");
        public final static Property Latitude = new Property(6, double.class, "latitude", false, "LATITUDE");
        public final static Property Logitude = new Property(7, double.class, "logitude", false, "LOGITUDE");
        public final static Property NoFlyType = new Property(8, int.class, "noFlyType", false, "NO_FLY_TYPE");
        public final static Property LimitHeight = new Property(9, int.class, "limitHeight", false, "LIMIT_HEIGHT");
        public final static Property ForbiddenRadius = new Property(10, int.class, "forbiddenRadius", false, "FORBIDDEN_RADIUS");
        public final static Property LimitRadius = new Property(11, int.class, "limitRadius", false, "LIMIT_RADIUS");
        public final static Property WarinRadius = new Property(12, int.class, "warinRadius", false, "WARIN_RADIUS");
    }

    public DynamicNFZDao(DaoConfig config) {
        super(config);
    }

    public DynamicNFZDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement leaves an existing table as it is, so it can run on
        // a database that already has DYNAMIC_NFZ.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DYNAMIC_NFZ\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_TYPE\" TEXT," + // 1: deviceType
                "\"ENCRYPT_VALUE\" TEXT," + // 2: encryptValue
                "\"START_DATE\" TEXT," + // 3: startDate
                "\"END_DATE\" TEXT," + // 4: endDate
                "\"INSERT_DATE\" TEXT," + // 5: insertDate
                "\"LATITUDE\" REAL NOT NULL," + // 6: latitude
                "\"LOGITUDE\" REAL NOT NULL," + // 7: logitude
                "\"NO_FLY_TYPE\" INTEGER NOT NULL," + // 8: noFlyType
                "\"LIMIT_HEIGHT\" INTEGER NOT NULL," + // 9: limitHeight
                "\"FORBIDDEN_RADIUS\" INTEGER NOT NULL," + // 10: forbiddenRadius
                "\"LIMIT_RADIUS\" INTEGER NOT NULL," + // 11: limitRadius
                "\"WARIN_RADIUS\" INTEGER NOT NULL);"); // 12: warinRadius
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DYNAMIC_NFZ\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DynamicNFZ entity) {
        // The same statement may serve many entities, so bindings are cleared first. A null field
        // skipped below is then bound as NULL rather than keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, and SQLite then assigns a row id for the
        // AUTOINCREMENT key. For example, if it assigns 7, updateKeyAfterInsert writes 7 back into
        // the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(2, deviceType);
        }

        String encryptValue = entity.getEncryptValue();
        if (encryptValue != null) {
            stmt.bindString(3, encryptValue);
        }

        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(4, startDate);
        }

        String endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindString(5, endDate);
        }

        String insertDate = entity.getInsertDate();
        if (insertDate != null) {
            stmt.bindString(6, insertDate);
        }
        // Parameters are 1-based while Property ordinals are 0-based, so latitude, ordinal 6, is
        // bound at 7. Primitive fields are bound every time, so a field that was never set is
        // stored as 0.
        stmt.bindDouble(7, entity.getLatitude());
        stmt.bindDouble(8, entity.getLogitude());
        stmt.bindLong(9, entity.getNoFlyType());
        stmt.bindLong(10, entity.getLimitHeight());
        stmt.bindLong(11, entity.getForbiddenRadius());
        stmt.bindLong(12, entity.getLimitRadius());
        stmt.bindLong(13, entity.getWarinRadius());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DynamicNFZ entity) {
        // Wraps the plain Android statement so both statement types share the single binding
        // routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, and the key is the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DynamicNFZ readEntity(Cursor cursor, int offset) {
        DynamicNFZ entity = new DynamicNFZ();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DynamicNFZ entity, int offset) {
        // Each column is read at offset plus its ordinal, so with offset 0 latitude comes from
        // column 6. Text columns are checked with isNull so that NULL maps back to null, while the
        // NOT NULL numeric columns are read directly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEncryptValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEndDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInsertDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLatitude(cursor.getDouble(offset + 6));
        entity.setLogitude(cursor.getDouble(offset + 7));
        entity.setNoFlyType(cursor.getInt(offset + 8));
        entity.setLimitHeight(cursor.getInt(offset + 9));
        entity.setForbiddenRadius(cursor.getInt(offset + 10));
        entity.setLimitRadius(cursor.getInt(offset + 11));
        entity.setWarinRadius(cursor.getInt(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(DynamicNFZ entity, long rowId) {
        // Copies the new row id into the entity so that later updates and deletes of this object
        // address that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DynamicNFZ entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DynamicNFZ entity) {
        // An entity whose id is still null counts as not stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
