/*
 * Maps ENUserAnswerCacheBean objects to rows of a SQLite table for greenDAO's AbstractDao, which
 * drives every call here. On insert or update the base class calls bindValues to copy the bean's
 * fields into statement parameters. On query it calls readKey and readEntity to rebuild beans from
 * cursor columns. Properties, createTable, both bindValues overloads and both readEntity methods
 * share one column order, so a column change must be made in all of them together. Row ids come
 * from SQLite's AUTOINCREMENT and are copied back to the bean by updateKeyAfterInsert.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.tiku.ENUserAnswerCacheBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ENUSER_ANSWER_CACHE_BEAN".
*/
public class ENUserAnswerCacheBeanDao extends AbstractDao<ENUserAnswerCacheBean, Long> {

    /**
     * The same name is written out literally in the createTable and dropTable SQL, which does not
     * use this constant, so renaming the table means editing all three.
     */
    public static final String TABLENAME = "ENUSER_ANSWER_CACHE_BEAN";

    /**
     * Properties of entity ENUserAnswerCacheBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds an ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the cursor column offset in readEntity, and the ordinal plus one is the
         * parameter index in bindValues; for example Answer has ordinal 3, is read at offset + 3
         * and is bound at 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Sheet_id = new Property(1, String.class, "sheet_id", false, "SHEET_ID");
        public final static Property Question_id = new Property(2, String.class, "question_id", false, "QUESTION_ID");
        public final static Property Answer = new Property(3, String.class, "answer", false, "ANSWER");
        public final static Property Is_right = new Property(4, String.class, "is_right", false, "IS_RIGHT");
        public final static Property User_id = new Property(5, String.class, "user_id", false, "USER_ID");
        public final static Property App_id = new Property(6, String.class, "app_id", false, "APP_ID");
        public final static Property App_type = new Property(7, String.class, "app_type", false, "APP_TYPE");
        public final static Property Ctime = new Property(8, String.class, "ctime", false, "CTIME");
    }


    /**
     * Both constructors only pass the table configuration, plus the session when one is given, on
     * to AbstractDao.
     */
    public ENUserAnswerCacheBeanDao(DaoConfig config) {
        super(config);
    }

    public ENUserAnswerCacheBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // One prefix guards both the table and the index, so with ifNotExists true a repeated call
        // does nothing instead of failing on either statement.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ENUSER_ANSWER_CACHE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SHEET_ID\" TEXT," + // 1: sheet_id
                "\"QUESTION_ID\" TEXT," + // 2: question_id
                "\"ANSWER\" TEXT," + // 3: answer
                "\"IS_RIGHT\" TEXT," + // 4: is_right
                "\"USER_ID\" TEXT," + // 5: user_id
                "\"APP_ID\" TEXT," + // 6: app_id
                "\"APP_TYPE\" TEXT," + // 7: app_type
                "\"CTIME\" TEXT);"); // 8: ctime
        // Allows each combination of question, sheet, app type and user at most once, so a plain
        // insert that repeats all four values fails with a constraint error. SQLite treats NULLs
        // as distinct in a unique index, so a row with any of the four columns null never
        // collides. This statement has to run after the table exists.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_ENUSER_ANSWER_CACHE_BEAN_QUESTION_ID_DESC_SHEET_ID_DESC_APP_TYPE_DESC_USER_ID_DESC ON \"ENUSER_ANSWER_CACHE_BEAN\"" +
                " (\"QUESTION_ID\" DESC,\"SHEET_ID\" DESC,\"APP_TYPE\" DESC,\"USER_ID\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the unique index together with the table. With ifExists false, dropping a
        // missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENUSER_ANSWER_CACHE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ENUserAnswerCacheBean entity) {
        // A statement may be reused for several beans, so every parameter is first reset to NULL.
        // A field left null below then stays NULL instead of keeping the previous bean's value.
        stmt.clearBindings();

        // A null id leaves _id as NULL, so AUTOINCREMENT picks the next id; a non-null id is
        // inserted exactly as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Fields that are part of the unique index are bound like the rest, so a null here simply
        // removes the row from duplicate checks.
        String sheet_id = entity.getSheet_id();
        if (sheet_id != null) {
            stmt.bindString(2, sheet_id);
        }

        String question_id = entity.getQuestion_id();
        if (question_id != null) {
            stmt.bindString(3, question_id);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(4, answer);
        }

        String is_right = entity.getIs_right();
        if (is_right != null) {
            stmt.bindString(5, is_right);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(6, user_id);
        }

        String app_id = entity.getApp_id();
        if (app_id != null) {
            stmt.bindString(7, app_id);
        }

        String app_type = entity.getApp_type();
        if (app_type != null) {
            stmt.bindString(8, app_type);
        }

        String ctime = entity.getCtime();
        if (ctime != null) {
            stmt.bindString(9, ctime);
        }
    }

    /**
     * Does the same bindings for Android's own statement type; keep it identical to the
     * DatabaseStatement overload in both order and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ENUserAnswerCacheBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String sheet_id = entity.getSheet_id();
        if (sheet_id != null) {
            stmt.bindString(2, sheet_id);
        }

        String question_id = entity.getQuestion_id();
        if (question_id != null) {
            stmt.bindString(3, question_id);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(4, answer);
        }

        String is_right = entity.getIs_right();
        if (is_right != null) {
            stmt.bindString(5, is_right);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(6, user_id);
        }

        String app_id = entity.getApp_id();
        if (app_id != null) {
            stmt.bindString(7, app_id);
        }

        String app_type = entity.getApp_type();
        if (app_type != null) {
            stmt.bindString(8, app_type);
        }

        String ctime = entity.getCtime();
        if (ctime != null) {
            stmt.bindString(9, ctime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key always sits in the first column of the entity's block, which begins at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ENUserAnswerCacheBean readEntity(Cursor cursor, int offset) {
        // Passes arguments to the bean constructor in column order 0 to 8, so this order must
        // match the constructor's parameter order. The offset shifts every column; with offset 4,
        // for example, id is read from column 4 and ctime from column 12.
        ENUserAnswerCacheBean entity = new ENUserAnswerCacheBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) //
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ENUserAnswerCacheBean entity, int offset) {
        // Overwrites every field of an existing bean from the row, and sets a field to null
        // wherever its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSheet_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQuestion_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAnswer(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIs_right(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUser_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setApp_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setApp_type(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCtime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(ENUserAnswerCacheBean entity, long rowId) {
        // rowId is the id SQLite gave the new row. Storing it lets the bean carry the key it was
        // saved under; on a never-used table, for example, the first insert sets id to 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ENUserAnswerCacheBean entity) {
        // A null entity returns null here, while hasKey below needs a non-null entity because it
        // calls getId directly.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ENUserAnswerCacheBean entity) {
        // True once the bean has an id, whether the caller set it or updateKeyAfterInsert wrote it
        // back.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports a fixed true to AbstractDao; nothing in this class reads the value.
        return true;
    }

}
