/*
 * Maps X8AiLinePointLatlngInfo objects to rows of the X8_AI_LINE_POINT_LATLNG_INFO table for
 * greenDAO. Apart from the _id key, all sixteen columns hold primitive fields and are declared NOT
 * NULL, so only the key can be null. Properties fixes the seventeen ordinals. createTable declares
 * the columns in that order, bindValues fills parameter ordinal plus one, and readEntity reads
 * column offset plus ordinal, so all four have to change together.
 */
package com.briritor.kernel.store.sqlite.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.briritor.kernel.store.sqlite.entity.X8AiLinePointLatlngInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "X8_AI_LINE_POINT_LATLNG_INFO", in the form greenDAO's generator writes.
 */
public class X8AiLinePointLatlngInfoDao extends AbstractDao<X8AiLinePointLatlngInfo, Long> {

    public static final String TABLENAME = "X8_AI_LINE_POINT_LATLNG_INFO";

    /**
     * Properties of entity X8AiLinePointLatlngInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * LineId is a plain long column: the table declares no foreign key, so nothing in the
         * schema ties it to a row of another table.
         */
        public final static Property LineId = new Property(1, long.class, "lineId", false, "LINE_ID");
        public final static Property MapType = new Property(2, int.class, "mapType", false, "MAP_TYPE");
        public final static Property Number = new Property(3, int.class, "number", false, "NUMBER");
        public final static Property Totalnumber = new Property(4, int.class, "totalnumber", false, "TOTALNUMBER");
        public final static Property Longitude = new Property(5, double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(6, double.class, "latitude", false, "LATITUDE");
        public final static Property Altitude = new Property(7, int.class, "altitude", false, "ALTITUDE");
        /**
         * GimbalPitch and Yaw are floats kept in REAL columns; they are bound as doubles and read
         * back with getFloat.
         */
        public final static Property GimbalPitch = new Property(8, float.class, "gimbalPitch", false, "GIMBAL_PITCH");
        public final static Property Yaw = new Property(9, float.class, "yaw", false, "YAW");
        public final static Property Speed = new Property(10, int.class, "speed", false, "SPEED");
        public final static Property YawMode = new Property(11, int.class, "yawMode", false, "YAW_MODE");
        public final static Property PointActionCmd = new Property(12, int.class, "pointActionCmd", false, "POINT_ACTION_CMD");
        public final static Property Roration = new Property(13, int.class, "roration", false, "RORATION");
        public final static Property LongitudePOI = new Property(14, double.class, "longitudePOI", false, "LONGITUDE_POI");
        public final static Property LatitudePOI = new Property(15, double.class, "latitudePOI", false, "LATITUDE_POI");
        public final static Property AltitudePOI = new Property(16, int.class, "altitudePOI", false, "ALTITUDE_POI");
    }

    public X8AiLinePointLatlngInfoDao(DaoConfig config) {
        super(config);
    }

    public X8AiLinePointLatlngInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists false, the statement fails if the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"X8_AI_LINE_POINT_LATLNG_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LINE_ID\" INTEGER NOT NULL," + // 1: lineId
                "\"MAP_TYPE\" INTEGER NOT NULL," + // 2: mapType
                "\"NUMBER\" INTEGER NOT NULL," + // 3: number
                "\"TOTALNUMBER\" INTEGER NOT NULL," + // 4: totalnumber
                "\"LONGITUDE\" REAL NOT NULL," + // 5: longitude
                "\"LATITUDE\" REAL NOT NULL," + // 6: latitude
                "\"ALTITUDE\" INTEGER NOT NULL," + // 7: altitude
                "\"GIMBAL_PITCH\" REAL NOT NULL," + // 8: gimbalPitch
                "\"YAW\" REAL NOT NULL," + // 9: yaw
                "\"SPEED\" INTEGER NOT NULL," + // 10: speed
                "\"YAW_MODE\" INTEGER NOT NULL," + // 11: yawMode
                "\"POINT_ACTION_CMD\" INTEGER NOT NULL," + // 12: pointActionCmd
                "\"RORATION\" INTEGER NOT NULL," + // 13: roration
                "\"LONGITUDE_POI\" REAL NOT NULL," + // 14: longitudePOI
                "\"LATITUDE_POI\" REAL NOT NULL," + // 15: latitudePOI
                "\"ALTITUDE_POI\" INTEGER NOT NULL);"); // 16: altitudePOI
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"X8_AI_LINE_POINT_LATLNG_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, X8AiLinePointLatlngInfo entity) {
        // Only the id can be skipped below. Clearing first makes a null id go in as NULL, rather
        // than reusing the id bound for an earlier entity on the same statement, which would make
        // the insert collide with that row.
        stmt.clearBindings();

        Long id = entity.getId();
        // With the id left NULL, SQLite assigns the row id for the AUTOINCREMENT key, and
        // updateKeyAfterInsert copies it into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // lineId, ordinal 1, goes to parameter 2; every parameter below is its ordinal plus one,
        // up to altitudePOI at 17.
        stmt.bindLong(2, entity.getLineId());
        stmt.bindLong(3, entity.getMapType());
        stmt.bindLong(4, entity.getNumber());
        stmt.bindLong(5, entity.getTotalnumber());
        stmt.bindDouble(6, entity.getLongitude());
        stmt.bindDouble(7, entity.getLatitude());
        stmt.bindLong(8, entity.getAltitude());
        // The float fields gimbalPitch and yaw widen to double exactly; the latitude and longitude
        // fields are already doubles.
        stmt.bindDouble(9, entity.getGimbalPitch());
        stmt.bindDouble(10, entity.getYaw());
        stmt.bindLong(11, entity.getSpeed());
        stmt.bindLong(12, entity.getYawMode());
        stmt.bindLong(13, entity.getPointActionCmd());
        stmt.bindLong(14, entity.getRoration());
        stmt.bindDouble(15, entity.getLongitudePOI());
        stmt.bindDouble(16, entity.getLatitudePOI());
        stmt.bindLong(17, entity.getAltitudePOI());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, X8AiLinePointLatlngInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset points at this entity's first column, which holds the key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public X8AiLinePointLatlngInfo readEntity(Cursor cursor, int offset) {
        X8AiLinePointLatlngInfo entity = new X8AiLinePointLatlngInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, X8AiLinePointLatlngInfo entity, int offset) {
        // With offset 0, lineId is read from column 1 and altitudePOI from column 16. Only the id
        // is checked with isNull; the other columns are NOT NULL and are read directly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLineId(cursor.getLong(offset + 1));
        entity.setMapType(cursor.getInt(offset + 2));
        entity.setNumber(cursor.getInt(offset + 3));
        entity.setTotalnumber(cursor.getInt(offset + 4));
        entity.setLongitude(cursor.getDouble(offset + 5));
        entity.setLatitude(cursor.getDouble(offset + 6));
        entity.setAltitude(cursor.getInt(offset + 7));
        // getFloat narrows the stored REAL back to the float field.
        entity.setGimbalPitch(cursor.getFloat(offset + 8));
        entity.setYaw(cursor.getFloat(offset + 9));
        entity.setSpeed(cursor.getInt(offset + 10));
        entity.setYawMode(cursor.getInt(offset + 11));
        entity.setPointActionCmd(cursor.getInt(offset + 12));
        entity.setRoration(cursor.getInt(offset + 13));
        entity.setLongitudePOI(cursor.getDouble(offset + 14));
        entity.setLatitudePOI(cursor.getDouble(offset + 15));
        entity.setAltitudePOI(cursor.getInt(offset + 16));
    }

    @Override
    protected final Long updateKeyAfterInsert(X8AiLinePointLatlngInfo entity, long rowId) {
        // Puts the new row id into the entity so that later updates and deletes of it address the
        // inserted row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(X8AiLinePointLatlngInfo entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(X8AiLinePointLatlngInfo entity) {
        // An entity still without an id is treated as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO's update calls write changed fields of an existing row back
        // to this table.
        return true;
    }
}
