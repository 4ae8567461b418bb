/*
 * Maps X8AiLinePointInfo objects to rows of the X8_AI_LINE_POINT_INFO table for greenDAO.
 * Properties fixes the ordinals of the fourteen columns. createTable declares them in that order,
 * bindValues fills parameter ordinal plus one, and readEntity reads column offset plus ordinal, so
 * a column that is added or moved must change in all four places. Only _id, ESTIMATED_TIME and
 * LOCALITY may be NULL; every other field is a Java primitive stored as NOT NULL.
 */
package com.briritor.kernel.store.sqlite.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.briritor.kernel.store.sqlite.entity.X8AiLinePointInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "X8_AI_LINE_POINT_INFO", in the form greenDAO's generator writes.
 */
public class X8AiLinePointInfoDao extends AbstractDao<X8AiLinePointInfo, Long> {

    public static final String TABLENAME = "X8_AI_LINE_POINT_INFO";

    /**
     * Properties of entity X8AiLinePointInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Time is a long stored in an INTEGER column, which SQLite keeps in up to 64 bits, so the
         * full range of long fits.
         */
        public final static Property Time = new Property(1, long.class, "time", false, "TIME");
        public final static Property EstimatedTime = new Property(2, String.class, "estimatedTime", false, "ESTIMATED_TIME");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Speed = new Property(4, int.class, "speed", false, "SPEED");
        /**
         * Distance is a float field kept in a REAL column; it is widened to double when bound and
         * narrowed back by getFloat when read.
         */
        public final static Property Distance = new Property(5, float.class, "distance", false, "DISTANCE");
        public final static Property IsCurve = new Property(6, int.class, "isCurve", false, "IS_CURVE");
        public final static Property MapType = new Property(7, int.class, "mapType", false, "MAP_TYPE");
        public final static Property RunByMapOrVedio = new Property(8, int.class, "runByMapOrVedio", false, "RUN_BY_MAP_OR_VEDIO");
        public final static Property DisconnectType = new Property(9, int.class, "disconnectType", false, "DISCONNECT_TYPE");
        public final static Property ExcuteEnd = new Property(10, int.class, "excuteEnd", false, "EXCUTE_END");
        public final static Property Locality = new Property(11, String.class, "locality", false, "LOCALITY");
        public final static Property AutoRecord = new Property(12, int.class, "autoRecord", false, "AUTO_RECORD");
        public final static Property SaveFlag = new Property(13, int.class, "saveFlag", false, "SAVE_FLAG");
    }

    public X8AiLinePointInfoDao(DaoConfig config) {
        super(config);
    }

    public X8AiLinePointInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // IF NOT EXISTS is added only when ifNotExists is true; without it the statement fails on
        // a database that already has this table.
        db.execSQL("CREATE TABLE " + constraint + "\"X8_AI_LINE_POINT_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME\" INTEGER NOT NULL," + // 1: time
                "\"ESTIMATED_TIME\" TEXT," + // 2: estimatedTime
                "\"TYPE\" INTEGER NOT NULL," + // 3: type
                "\"SPEED\" INTEGER NOT NULL," + // 4: speed
                "\"DISTANCE\" REAL NOT NULL," + // 5: distance
                "\"IS_CURVE\" INTEGER NOT NULL," + // 6: isCurve
                "\"MAP_TYPE\" INTEGER NOT NULL," + // 7: mapType
                "\"RUN_BY_MAP_OR_VEDIO\" INTEGER NOT NULL," + // 8: runByMapOrVedio
                "\"DISCONNECT_TYPE\" INTEGER NOT NULL," + // 9: disconnectType
                "\"EXCUTE_END\" INTEGER NOT NULL," + // 10: excuteEnd
                "\"LOCALITY\" TEXT," + // 11: locality
                "\"AUTO_RECORD\" INTEGER NOT NULL," + // 12: autoRecord
                "\"SAVE_FLAG\" INTEGER NOT NULL);"); // 13: saveFlag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"X8_AI_LINE_POINT_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, X8AiLinePointInfo entity) {
        // Clearing first makes a skipped null estimatedTime or locality go in as NULL, instead of
        // carrying over a value bound for an earlier entity on the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves the parameter unbound, so SQLite assigns the next row id, and
        // updateKeyAfterInsert copies it back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTime());

        String estimatedTime = entity.getEstimatedTime();
        if (estimatedTime != null) {
            stmt.bindString(3, estimatedTime);
        }
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getSpeed());
        // distance, ordinal 5, is bound at parameter 6; the widening from float to double keeps
        // its value exactly.
        stmt.bindDouble(6, entity.getDistance());
        stmt.bindLong(7, entity.getIsCurve());
        stmt.bindLong(8, entity.getMapType());
        stmt.bindLong(9, entity.getRunByMapOrVedio());
        stmt.bindLong(10, entity.getDisconnectType());
        stmt.bindLong(11, entity.getExcuteEnd());

        String locality = entity.getLocality();
        if (locality != null) {
            stmt.bindString(12, locality);
        }
        // The last two parameters, 13 and 14, match ordinals 12 and 13; a miscount here would
        // store values in the wrong columns without an error whenever the types are compatible.
        stmt.bindLong(13, entity.getAutoRecord());
        stmt.bindLong(14, entity.getSaveFlag());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, X8AiLinePointInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns, which start at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public X8AiLinePointInfo readEntity(Cursor cursor, int offset) {
        X8AiLinePointInfo entity = new X8AiLinePointInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, X8AiLinePointInfo entity, int offset) {
        // Columns are read at offset plus ordinal, so with offset 0 distance is column 5 and
        // saveFlag is column 13. The three nullable columns are checked with isNull, and the rest
        // are read directly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
        entity.setEstimatedTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setSpeed(cursor.getInt(offset + 4));
        entity.setDistance(cursor.getFloat(offset + 5));
        entity.setIsCurve(cursor.getInt(offset + 6));
        entity.setMapType(cursor.getInt(offset + 7));
        entity.setRunByMapOrVedio(cursor.getInt(offset + 8));
        entity.setDisconnectType(cursor.getInt(offset + 9));
        entity.setExcuteEnd(cursor.getInt(offset + 10));
        entity.setLocality(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAutoRecord(cursor.getInt(offset + 12));
        entity.setSaveFlag(cursor.getInt(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(X8AiLinePointInfo entity, long rowId) {
        // Stores the new row id in the entity so that a following update or delete reaches the
        // inserted row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(X8AiLinePointInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(X8AiLinePointInfo entity) {
        // A null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
