/*
 * Maps NoteBean objects to rows of the NOTE_BEAN SQLite table for greenDAO, which calls these
 * overrides when it inserts, updates, loads and keys entities. Writing goes through bindValues,
 * which fills 1-based statement parameters in column order. Reading goes through readEntity, which
 * takes 0-based cursor columns starting at a caller-supplied offset. The list of EditDataBean
 * items is stored as one TEXT column through a converter, and the booleans are stored as 0/1
 * integers. The schema text in createTable, the Properties ordinals, the bind indices and the read
 * offsets must all use the same column order, so adding or moving a column means changing all four
 * together.
 */
package com.rensalia.sdtimenote.Bean.SQL;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syvolin.richeditlibrary.RichEdit.EditDataBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NOTE_BEAN".
 */
public class NoteBeanDao extends AbstractDao<NoteBean, Long> {

    /**
     * Table name used by greenDAO. The SQL in createTable and dropTable spells the same name out
     * literally, so a rename has to change both places.
     */
    public static final String TABLENAME = "NOTE_BEAN";

    /**
     * Properties of entity NoteBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is its column position, which readEntity uses as a cursor offset
         * and bindValues uses plus one as a parameter index. The flag true marks only Id as the
         * primary key, stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NoteID = new Property(1, String.class, "noteID", false, "NOTE_ID");
        public final static Property NoteName = new Property(2, String.class, "noteName", false, "NOTE_NAME");
        public final static Property Notedetail = new Property(3, String.class, "notedetail", false, "NOTEDETAIL");
        public final static Property NoteType = new Property(4, String.class, "noteType", false, "NOTE_TYPE");
        public final static Property GroupID = new Property(5, String.class, "groupID", false, "GROUP_ID");
        public final static Property GroupName = new Property(6, String.class, "groupName", false, "GROUP_NAME");
        public final static Property AddType = new Property(7, String.class, "addType", false, "ADD_TYPE");
        public final static Property Remark = new Property(8, String.class, "remark", false, "REMARK");
        public final static Property SortNum = new Property(9, int.class, "sortNum", false, "SORT_NUM");
        public final static Property IsTop = new Property(10, boolean.class, "isTop", false, "IS_TOP");
        public final static Property IsFav = new Property(11, boolean.class, "isFav", false, "IS_FAV");
        public final static Property IsDel = new Property(12, boolean.class, "isDel", false, "IS_DEL");
        public final static Property ColorType = new Property(13, int.class, "colorType", false, "COLOR_TYPE");
        /**
         * Although the entity field is a List of EditDataBean, its type here is String, because
         * the value is persisted as the text that the converter below produces.
         */
        public final static Property MEditDataBeanList = new Property(14, String.class, "mEditDataBeanList", false, "M_EDIT_DATA_BEAN_LIST");
        public final static Property RangName = new Property(15, String.class, "rangName", false, "RANG_NAME");
        public final static Property Date = new Property(16, String.class, "date", false, "DATE");
        public final static Property Time = new Property(17, String.class, "time", false, "TIME");
        public final static Property Week = new Property(18, String.class, "week", false, "WEEK");
    }

    /**
     * A single converter instance that every bind and read call shares. It turns the EditDataBean
     * list into the TEXT stored in column 14 and parses that text back.
     */
    private final EditDataBeanList_Converter mEditDataBeanListConverter = new EditDataBeanList_Converter();

    public NoteBeanDao(DaoConfig config) {
        super(config);
    }
    
    public NoteBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // again on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOTE_ID is UNIQUE, so at most one row can hold a given note id, and an insert-or-replace
        // with a repeated id replaces the older row. The primitive int and boolean fields are NOT
        // NULL because bindValues always binds them.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NOTE_ID\" TEXT UNIQUE ," + // 1: noteID
                "\"NOTE_NAME\" TEXT," + // 2: noteName
                "\"NOTEDETAIL\" TEXT," + // 3: notedetail
                "\"NOTE_TYPE\" TEXT," + // 4: noteType
                "\"GROUP_ID\" TEXT," + // 5: groupID
                "\"GROUP_NAME\" TEXT," + // 6: groupName
                "\"ADD_TYPE\" TEXT," + // 7: addType
                "\"REMARK\" TEXT," + // 8: remark
                "\"SORT_NUM\" INTEGER NOT NULL ," + // 9: sortNum
                "\"IS_TOP\" INTEGER NOT NULL ," + // 10: isTop
                "\"IS_FAV\" INTEGER NOT NULL ," + // 11: isFav
                "\"IS_DEL\" INTEGER NOT NULL ," + // 12: isDel
                "\"COLOR_TYPE\" INTEGER NOT NULL ," + // 13: colorType
                "\"M_EDIT_DATA_BEAN_LIST\" TEXT," + // 14: mEditDataBeanList
                "\"RANG_NAME\" TEXT," + // 15: rangName
                "\"DATE\" TEXT," + // 16: date
                "\"TIME\" TEXT," + // 17: time
                "\"WEEK\" TEXT);"); // 18: week
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is missing throws from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NoteBean entity) {
        // Clearing first resets every parameter to NULL, so a null field that is skipped below is
        // written as NULL instead of keeping the value bound for the previous entity on a reused
        // statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is null, parameter 1 stays NULL, and the INTEGER PRIMARY KEY AUTOINCREMENT
            // column then assigns a new id on insert.
            stmt.bindLong(1, id);
        }
 
        String noteID = entity.getNoteID();
        if (noteID != null) {
            stmt.bindString(2, noteID);
        }
 
        String noteName = entity.getNoteName();
        if (noteName != null) {
            stmt.bindString(3, noteName);
        }
 
        String notedetail = entity.getNotedetail();
        if (notedetail != null) {
            stmt.bindString(4, notedetail);
        }
 
        String noteType = entity.getNoteType();
        if (noteType != null) {
            stmt.bindString(5, noteType);
        }
 
        String groupID = entity.getGroupID();
        if (groupID != null) {
            stmt.bindString(6, groupID);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(7, groupName);
        }
 
        String addType = entity.getAddType();
        if (addType != null) {
            stmt.bindString(8, addType);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(9, remark);
        }
        // Primitive fields are bound unconditionally at parameter index equal to column ordinal
        // plus one. For example, sortNum has ordinal 9 and is bound at index 10.
        stmt.bindLong(10, entity.getSortNum());
        // Booleans are stored as integers: isTop true is bound as 1, and readEntity turns any
        // nonzero value back into true.
        stmt.bindLong(11, entity.getIsTop() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsFav() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsDel() ? 1L: 0L);
        stmt.bindLong(14, entity.getColorType());
 
        List<EditDataBean> mEditDataBeanList = entity.getMEditDataBeanList();
        if (mEditDataBeanList != null) {
            // A null list leaves the column NULL, and readEntity maps NULL back to a null list. A
            // non-null list, even an empty one, is stored as converter text.
            stmt.bindString(15, mEditDataBeanListConverter.convertToDatabaseValue(mEditDataBeanList));
        }
 
        String rangName = entity.getRangName();
        if (rangName != null) {
            stmt.bindString(16, rangName);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(17, date);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(18, time);
        }
 
        String week = entity.getWeek();
        if (week != null) {
            stmt.bindString(19, week);
        }
    }

    /**
     * Same bindings as the DatabaseStatement version above, for the plain Android SQLiteStatement
     * path. The two overloads must be kept identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NoteBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String noteID = entity.getNoteID();
        if (noteID != null) {
            stmt.bindString(2, noteID);
        }
 
        String noteName = entity.getNoteName();
        if (noteName != null) {
            stmt.bindString(3, noteName);
        }
 
        String notedetail = entity.getNotedetail();
        if (notedetail != null) {
            stmt.bindString(4, notedetail);
        }
 
        String noteType = entity.getNoteType();
        if (noteType != null) {
            stmt.bindString(5, noteType);
        }
 
        String groupID = entity.getGroupID();
        if (groupID != null) {
            stmt.bindString(6, groupID);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(7, groupName);
        }
 
        String addType = entity.getAddType();
        if (addType != null) {
            stmt.bindString(8, addType);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(9, remark);
        }
        stmt.bindLong(10, entity.getSortNum());
        stmt.bindLong(11, entity.getIsTop() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsFav() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsDel() ? 1L: 0L);
        stmt.bindLong(14, entity.getColorType());
 
        List<EditDataBean> mEditDataBeanList = entity.getMEditDataBeanList();
        if (mEditDataBeanList != null) {
            stmt.bindString(15, mEditDataBeanListConverter.convertToDatabaseValue(mEditDataBeanList));
        }
 
        String rangName = entity.getRangName();
        if (rangName != null) {
            stmt.bindString(16, rangName);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(17, date);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(18, time);
        }
 
        String week = entity.getWeek();
        if (week != null) {
            stmt.bindString(19, week);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 relative to offset. A NULL there yields a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NoteBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the constructor's 19 arguments in column order, starting at
        // offset; a join query passes the offset where this table's columns begin. Nullable
        // columns are checked with isNull first. The NOT NULL columns 9–13 are read directly, and
        // columns 10–12 become booleans by comparing with 0.
        NoteBean entity = new NoteBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // noteID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // noteName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // notedetail
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // noteType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // groupID
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // groupName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // addType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // remark
            cursor.getInt(offset + 9), // sortNum
            cursor.getShort(offset + 10) != 0, // isTop
            cursor.getShort(offset + 11) != 0, // isFav
            cursor.getShort(offset + 12) != 0, // isDel
            cursor.getInt(offset + 13), // colorType
            cursor.isNull(offset + 14) ? null : mEditDataBeanListConverter.convertToEntityProperty(cursor.getString(offset + 14)), // mEditDataBeanList
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // rangName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // date
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // time
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // week
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NoteBean entity, int offset) {
        // Overwrites every field of an existing entity in place from the same column layout that
        // the constructor-based readEntity uses, so the two methods must stay in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNoteID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNoteName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNotedetail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNoteType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGroupID(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroupName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAddType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRemark(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSortNum(cursor.getInt(offset + 9));
        entity.setIsTop(cursor.getShort(offset + 10) != 0);
        entity.setIsFav(cursor.getShort(offset + 11) != 0);
        entity.setIsDel(cursor.getShort(offset + 12) != 0);
        entity.setColorType(cursor.getInt(offset + 13));
        // The list column goes through the converter only when it is not NULL; a NULL column sets
        // the list to null rather than to an empty list.
        entity.setMEditDataBeanList(cursor.isNull(offset + 14) ? null : mEditDataBeanListConverter.convertToEntityProperty(cursor.getString(offset + 14)));
        entity.setRangName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDate(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTime(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setWeek(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NoteBean entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, SQLite's row id is the same value as the key, so
        // the insert's rowId is copied into the entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NoteBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(NoteBean entity) {
        // An entity counts as keyed only when id is set. Entities that have never been inserted
        // have a null id until updateKeyAfterInsert fills it in.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write the generated key back into the entity after an
        // insert, through updateKeyAfterInsert.
        return true;
    }
    
}
