/*
 * Maps ChapterYearListBean objects to the four-column CHAPTER_YEAR_LIST_BEAN table, keeping
 * Properties ordinals, createTable, bindValues and readEntity in one column order. Unlike the
 * other two tables, it has no unique index, so repeated chapter, year and type rows are all kept,
 * each under its own auto-increment _id. The DaoSession is handed to the base class and not kept.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.tiku.ChapterYearListBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAPTER_YEAR_LIST_BEAN".
*/
public class ChapterYearListBeanDao extends AbstractDao<ChapterYearListBean, Long> {

    public static final String TABLENAME = "CHAPTER_YEAR_LIST_BEAN";

    /**
     * Properties of entity ChapterYearListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Chapter_id = new Property(1, String.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Year = new Property(2, String.class, "year", false, "YEAR");
        public final static Property QuestionTiType = new Property(3, String.class, "questionTiType", false, "QUESTION_TI_TYPE");
    }


    public ChapterYearListBeanDao(DaoConfig config) {
        super(config);
    }

    public ChapterYearListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Only the table statement gets the prefix, since this table has no index; with false, an
        // existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER_YEAR_LIST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHAPTER_ID\" TEXT," + // 1: chapter_id
                "\"YEAR\" TEXT," + // 2: year
                "\"QUESTION_TI_TYPE\" TEXT);"); // 3: questionTiType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER_YEAR_LIST_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * After clearBindings every parameter is NULL, so a null field stays NULL in the row. For
     * example, year "2020" with questionTiType null binds only indexes 2 and 3 (plus 1 when an id
     * exists).
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ChapterYearListBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(2, chapter_id);
        }

        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(3, year);
        }

        String questionTiType = entity.getQuestionTiType();
        if (questionTiType != null) {
            stmt.bindString(4, questionTiType);
        }
    }

    /**
     * Same four bindings on Android's SQLiteStatement, in the same index order as the overload
     * above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChapterYearListBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(2, chapter_id);
        }

        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(3, year);
        }

        String questionTiType = entity.getQuestionTiType();
        if (questionTiType != null) {
            stmt.bindString(4, questionTiType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id at offset + 0 of this entity's columns and returns null when it is SQL
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChapterYearListBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity in Properties order, turning SQL NULL into null for all four
        // nullable columns.
        ChapterYearListBean entity = new ChapterYearListBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) //
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChapterYearListBean entity, int offset) {
        // Reloads an existing entity from the same positions, so the object reference the caller
        // holds stays the same.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChapter_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQuestionTiType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(ChapterYearListBean entity, long rowId) {
        // After an insert, the id SQLite assigned is copied into the entity so that later update
        // and delete calls target this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChapterYearListBean entity) {
        // getKey accepts a null entity and returns null, whereas hasKey below requires a non-null
        // one.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChapterYearListBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run updates for this entity type.
        return true;
    }

}
