/*
 * Maps ChapterBean objects to the CHAPTER_BEAN table, using the same contract that ties the
 * Properties ordinals to the column order in createTable, bindValues and readEntity. It also keeps
 * the DaoSession it was built with and passes it to each entity through __setDaoSession whenever
 * the base class attaches one. A unique index allows one row per CHAPTER_ID and QUESTION_TI_TYPE
 * pair.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.tiku.ChapterBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAPTER_BEAN".
*/
public class ChapterBeanDao extends AbstractDao<ChapterBean, Long> {

    public static final String TABLENAME = "CHAPTER_BEAN";

    /**
     * Properties of entity ChapterBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Chapter_id = new Property(1, String.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Parent_id = new Property(3, String.class, "parent_id", false, "PARENT_ID");
        public final static Property QuestionTiType = new Property(4, String.class, "questionTiType", false, "QUESTION_TI_TYPE");
    }

    /**
     * Only the two-argument constructor sets this; after the one-argument constructor it stays
     * null, and attachEntity then passes null to each entity.
     */
    private DaoSession daoSession;

    public ChapterBeanDao(DaoConfig config) {
        super(config);
    }

    public ChapterBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHAPTER_ID\" TEXT," + // 1: chapter_id
                "\"TITLE\" TEXT," + // 2: title
                "\"PARENT_ID\" TEXT," + // 3: parent_id
                "\"QUESTION_TI_TYPE\" TEXT);"); // 4: questionTiType
        // A second plain insert of ("c1","t1") fails with a constraint error, while ("c1","t2") is
        // accepted; the IF NOT EXISTS prefix applies here as it does to the table.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CHAPTER_BEAN_CHAPTER_ID_DESC_QUESTION_TI_TYPE_DESC ON \"CHAPTER_BEAN\"" +
                " (\"CHAPTER_ID\" DESC,\"QUESTION_TI_TYPE\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings resets every parameter to NULL first, and all five fields are nullable, so any
     * null field is stored as NULL. For example, parent_id null leaves index 4 unbound, while a
     * null id leaves index 1 unbound so that SQLite assigns _id.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ChapterBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(2, chapter_id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindString(4, parent_id);
        }

        String questionTiType = entity.getQuestionTiType();
        if (questionTiType != null) {
            stmt.bindString(5, questionTiType);
        }
    }

    /**
     * Same binding on Android's SQLiteStatement, and it must keep the same index order as the
     * overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChapterBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(2, chapter_id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindString(4, parent_id);
        }

        String questionTiType = entity.getQuestionTiType();
        if (questionTiType != null) {
            stmt.bindString(5, questionTiType);
        }
    }

    /**
     * The super call keeps the base class's behaviour, and the session is set only after it, so
     * each entity this DAO attaches carries the same session the DAO was built with.
     */
    @Override
    protected final void attachEntity(ChapterBean entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset + 0 holds the key, with the offset letting this entity's columns follow
        // other columns in a cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChapterBean readEntity(Cursor cursor, int offset) {
        // Every column is nullable, so each SQL NULL becomes Java null; the argument order has to
        // match the ChapterBean constructor.
        ChapterBean entity = new ChapterBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) //
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChapterBean entity, int offset) {
        // Refills an entity that already exists in place from the same column positions instead of
        // building a new object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChapter_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParent_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setQuestionTiType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(ChapterBean entity, long rowId) {
        // Writes the id from the insert back into the entity so that hasKey becomes true and later
        // updates find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChapterBean entity) {
        // A null entity gives a null key here, while hasKey calls getId with no null check.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChapterBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class issue update statements for ChapterBean.
        return true;
    }

}
