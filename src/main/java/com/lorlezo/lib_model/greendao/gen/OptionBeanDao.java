/*
 * Maps OptionBean objects to rows of the OPTION_BEAN SQLite table through greenDAO's AbstractDao,
 * which calls these hooks when it inserts, updates and loads rows. createTable and dropTable
 * manage the schema. bindValues writes an entity's fields into a prepared statement at index
 * ordinal + 1. readEntity and readKey read a cursor row back at offset + ordinal. The Properties
 * ordinals, the CREATE TABLE column order, the bind indices and the cursor offsets all describe
 * one layout and must change together.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.tiku.OptionBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "OPTION_BEAN".
*/
public class OptionBeanDao extends AbstractDao<OptionBean, Long> {

    public static final String TABLENAME = "OPTION_BEAN";

    /**
     * Properties of entity OptionBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Question_id = new Property(1, String.class, "question_id", false, "QUESTION_ID");
        public final static Property QuestionTiType = new Property(2, String.class, "questionTiType", false, "QUESTION_TI_TYPE");
        public final static Property Key = new Property(3, String.class, "key", false, "KEY");
        public final static Property Value = new Property(4, String.class, "value", false, "VALUE");
        public final static Property Img = new Property(5, String.class, "img", false, "IMG");
    }


    public OptionBeanDao(DaoConfig config) {
        super(config);
    }

    public OptionBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // One prefix guards both the table and the index, so calling this with ifNotExists true on
        // an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"OPTION_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"QUESTION_ID\" TEXT," + // 1: question_id
                "\"QUESTION_TI_TYPE\" TEXT," + // 2: questionTiType
                "\"KEY\" TEXT," + // 3: key
                "\"VALUE\" TEXT," + // 4: value
                "\"IMG\" TEXT);"); // 5: img
        // Rows must be unique on (QUESTION_ID, QUESTION_TI_TYPE, KEY), so a second plain insert
        // with the same three values fails with a constraint error. SQLite treats NULLs as
        // distinct in a unique index, so a null in any of these columns never collides.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_OPTION_BEAN_QUESTION_ID_DESC_QUESTION_TI_TYPE_DESC_KEY_DESC ON \"OPTION_BEAN\"" +
                " (\"QUESTION_ID\" DESC,\"QUESTION_TI_TYPE\" DESC,\"KEY\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OPTION_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OptionBean entity) {
        // The statement is reused from one entity to the next. Clearing it first leaves each
        // skipped null field bound as NULL rather than holding the previous entity's value.
        stmt.clearBindings();

        // A null id stays unbound, so the AUTOINCREMENT column takes a new row id from SQLite. A
        // non-null id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String question_id = entity.getQuestion_id();
        if (question_id != null) {
            stmt.bindString(2, question_id);
        }

        String questionTiType = entity.getQuestionTiType();
        if (questionTiType != null) {
            stmt.bindString(3, questionTiType);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(4, key);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(5, value);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(6, img);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OptionBean entity) {
        // This binds the same values as the DatabaseStatement overload, but for Android's own
        // statement type. Keep both overloads identical so rows written by either path match.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String question_id = entity.getQuestion_id();
        if (question_id != null) {
            stmt.bindString(2, question_id);
        }

        String questionTiType = entity.getQuestionTiType();
        if (questionTiType != null) {
            stmt.bindString(3, questionTiType);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(4, key);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(5, value);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(6, img);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row. A NULL _id gives null
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OptionBean readEntity(Cursor cursor, int offset) {
        // With offset 2, the id comes from column 2 and img from column 7. Each NULL column
        // becomes a null field.
        OptionBean entity = new OptionBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) //
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OptionBean entity, int offset) {
        // This refills an existing object in place, overwriting every field, including with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestion_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQuestionTiType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setValue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(OptionBean entity, long rowId) {
        // rowId is the id SQLite assigned during the insert. It is stored in the entity so later
        // updates and deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OptionBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OptionBean entity) {
        // Unlike getKey, this dereferences entity, so entity must not be null. The result is false
        // until an id is set or assigned by an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
