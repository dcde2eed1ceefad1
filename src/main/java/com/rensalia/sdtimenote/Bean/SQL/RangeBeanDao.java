/*
 * Maps RangeBean objects to the RANGE_BEAN table. It defines four columns, creates and drops the
 * table, binds fields to statement slots for writes, and rebuilds entities from cursor rows for
 * reads. Column order is shared everywhere: property ordinal n is cursor column offset+n and
 * statement slot n+1. After an insert, the new row ID is copied back into the entity.
 */
package com.rensalia.sdtimenote.Bean.SQL;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RANGE_BEAN".
 */
public class RangeBeanDao extends AbstractDao<RangeBean, Long> {

    public static final String TABLENAME = "RANGE_BEAN";

    /**
     * Properties of entity RangeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RangeName = new Property(1, String.class, "rangeName", false, "RANGE_NAME");
        /**
         * int.class matches the NOT NULL SORT_NUM column, because a primitive cannot carry null.
         */
        public final static Property SortNum = new Property(2, int.class, "sortNum", false, "SORT_NUM");
        public final static Property RangeID = new Property(3, String.class, "rangeID", false, "RANGE_ID");
    }


    public RangeBeanDao(DaoConfig config) {
        super(config);
    }
    
    public RangeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ever-larger keys and never reuse the key of a
        // deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"RANGE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RANGE_NAME\" TEXT," + // 1: rangeName
                "\"SORT_NUM\" INTEGER NOT NULL ," + // 2: sortNum
                "\"RANGE_ID\" TEXT);"); // 3: rangeID
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RANGE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RangeBean entity) {
        // Clearing first matters because statements are reused: a null field is simply not bound
        // and must read as NULL, not as the previous entity's value. For example, id null,
        // rangeName Work, sortNum 2 and rangeID null binds slot 2 to Work and slot 3 to 2. Slots 1
        // and 4 stay NULL, so SQLite picks the key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String rangeName = entity.getRangeName();
        if (rangeName != null) {
            stmt.bindString(2, rangeName);
        }
        stmt.bindLong(3, entity.getSortNum());
 
        String rangeID = entity.getRangeID();
        if (rangeID != null) {
            stmt.bindString(4, rangeID);
        }
    }

    /**
     * Same binding as above for the raw Android statement type; keep the two in step whenever
     * columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RangeBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String rangeName = entity.getRangeName();
        if (rangeName != null) {
            stmt.bindString(2, rangeName);
        }
        stmt.bindLong(3, entity.getSortNum());
 
        String rangeID = entity.getRangeID();
        if (rangeID != null) {
            stmt.bindString(4, rangeID);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RangeBean readEntity(Cursor cursor, int offset) {
        // sortNum is read without a null check because its column is NOT NULL; offset lets the
        // row's columns start partway along the cursor.
        RangeBean entity = new RangeBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // rangeName
            cursor.getInt(offset + 2), // sortNum
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // rangeID
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RangeBean entity, int offset) {
        // Fills an existing object in place, so anyone holding that reference sees the row's
        // current values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRangeName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSortNum(cursor.getInt(offset + 2));
        entity.setRangeID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RangeBean entity, long rowId) {
        // Writes SQLite's new row ID into the entity, so hasKey and getKey see it from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RangeBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RangeBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
