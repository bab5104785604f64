/*
 * Persists WrongAnswerByDayCacheBean rows in the SQLite table WRONG_ANSWER_BY_DAY_CACHE_BEAN
 * through greenDAO's AbstractDao. The overrides handle both directions of the mapping: bindValues
 * writes getters into statement parameters, and readEntity reads cursor columns back into a bean.
 * The unique index keys each row by QUESTION_ID, APP_TYPE, BIG_USER_ID and DAY_TIME, so one row is
 * stored per question, app type, user and DAY_TIME value. CTIME and DAY_TIME are plain TEXT, so
 * their format and ordering come from whatever strings callers store. The ordinals in Properties
 * tie the column order, bind indexes and cursor offsets together.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.tiku.WrongAnswerByDayCacheBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WRONG_ANSWER_BY_DAY_CACHE_BEAN".
*/
public class WrongAnswerByDayCacheBeanDao extends AbstractDao<WrongAnswerByDayCacheBean, Long> {

    /**
     * Used for the table in every statement here; createTable and dropTable write the name out
     * again rather than using this constant.
     */
    public static final String TABLENAME = "WRONG_ANSWER_BY_DAY_CACHE_BEAN";

    /**
     * Properties of entity WrongAnswerByDayCacheBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal N maps to cursor offset + N and bind parameter N + 1. For example, Day_time has
         * ordinal 8, so it is read at offset + 8 and bound at parameter 9.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property App_type = new Property(1, String.class, "app_type", false, "APP_TYPE");
        public final static Property Tab_key = new Property(2, String.class, "tab_key", false, "TAB_KEY");
        public final static Property Sheet_id = new Property(3, String.class, "sheet_id", false, "SHEET_ID");
        public final static Property Question_id = new Property(4, String.class, "question_id", false, "QUESTION_ID");
        public final static Property Big_user_id = new Property(5, String.class, "big_user_id", false, "BIG_USER_ID");
        public final static Property User_answer = new Property(6, String.class, "user_answer", false, "USER_ANSWER");
        public final static Property Ctime = new Property(7, String.class, "ctime", false, "CTIME");
        public final static Property Day_time = new Property(8, String.class, "day_time", false, "DAY_TIME");
    }


    public WrongAnswerByDayCacheBeanDao(DaoConfig config) {
        super(config);
    }

    public WrongAnswerByDayCacheBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix guards both the table and the index, so the pair is
        // created together or left as is.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WRONG_ANSWER_BY_DAY_CACHE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"APP_TYPE\" TEXT," + // 1: app_type
                "\"TAB_KEY\" TEXT," + // 2: tab_key
                "\"SHEET_ID\" TEXT," + // 3: sheet_id
                "\"QUESTION_ID\" TEXT," + // 4: question_id
                "\"BIG_USER_ID\" TEXT," + // 5: big_user_id
                "\"USER_ANSWER\" TEXT," + // 6: user_answer
                "\"CTIME\" TEXT," + // 7: ctime
                "\"DAY_TIME\" TEXT);"); // 8: day_time
        // A second plain insert for the same question, app type, user and DAY_TIME fails with a
        // constraint error. The same question on a different DAY_TIME string is a separate row.
        // Rows with a NULL in any indexed column never collide, because SQLite treats NULLs in a
        // unique index as distinct.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_WRONG_ANSWER_BY_DAY_CACHE_BEAN_QUESTION_ID_DESC_APP_TYPE_DESC_BIG_USER_ID_DESC_DAY_TIME_DESC ON \"WRONG_ANSWER_BY_DAY_CACHE_BEAN\"" +
                " (\"QUESTION_ID\" DESC,\"APP_TYPE\" DESC,\"BIG_USER_ID\" DESC,\"DAY_TIME\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes the table's index together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WRONG_ANSWER_BY_DAY_CACHE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WrongAnswerByDayCacheBean entity) {
        // Without clearing, a field that is null on this entity would skip its bind and could keep
        // a value bound earlier on the same statement.
        stmt.clearBindings();

        // A null id stays NULL, letting the AUTOINCREMENT key pick the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String app_type = entity.getApp_type();
        if (app_type != null) {
            stmt.bindString(2, app_type);
        }

        String tab_key = entity.getTab_key();
        if (tab_key != null) {
            stmt.bindString(3, tab_key);
        }

        String sheet_id = entity.getSheet_id();
        if (sheet_id != null) {
            stmt.bindString(4, sheet_id);
        }

        String question_id = entity.getQuestion_id();
        if (question_id != null) {
            stmt.bindString(5, question_id);
        }

        String big_user_id = entity.getBig_user_id();
        if (big_user_id != null) {
            stmt.bindString(6, big_user_id);
        }

        String user_answer = entity.getUser_answer();
        if (user_answer != null) {
            stmt.bindString(7, user_answer);
        }

        // CTIME is bound as text exactly as the bean holds it; no parsing or conversion is done
        // here.
        String ctime = entity.getCtime();
        if (ctime != null) {
            stmt.bindString(8, ctime);
        }

        // DAY_TIME is the last indexed column; when it is null, the row cannot conflict with any
        // other in the unique index.
        String day_time = entity.getDay_time();
        if (day_time != null) {
            stmt.bindString(9, day_time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WrongAnswerByDayCacheBean entity) {
        // Same bindings as the DatabaseStatement overload for SQLiteStatement; both overloads need
        // matching edits.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String app_type = entity.getApp_type();
        if (app_type != null) {
            stmt.bindString(2, app_type);
        }

        String tab_key = entity.getTab_key();
        if (tab_key != null) {
            stmt.bindString(3, tab_key);
        }

        String sheet_id = entity.getSheet_id();
        if (sheet_id != null) {
            stmt.bindString(4, sheet_id);
        }

        String question_id = entity.getQuestion_id();
        if (question_id != null) {
            stmt.bindString(5, question_id);
        }

        String big_user_id = entity.getBig_user_id();
        if (big_user_id != null) {
            stmt.bindString(6, big_user_id);
        }

        String user_answer = entity.getUser_answer();
        if (user_answer != null) {
            stmt.bindString(7, user_answer);
        }

        String ctime = entity.getCtime();
        if (ctime != null) {
            stmt.bindString(8, ctime);
        }

        String day_time = entity.getDay_time();
        if (day_time != null) {
            stmt.bindString(9, day_time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Key comes from column 0 of this entity's columns; NULL maps to a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WrongAnswerByDayCacheBean readEntity(Cursor cursor, int offset) {
        // Builds the bean from nine columns in ordinal order; a NULL column becomes a null field
        // rather than an empty string.
        WrongAnswerByDayCacheBean entity = new WrongAnswerByDayCacheBean( //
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
    public void readEntity(Cursor cursor, WrongAnswerByDayCacheBean entity, int offset) {
        // In-place variant that overwrites all nine fields of the given bean, the id included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setApp_type(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTab_key(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSheet_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setQuestion_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBig_user_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUser_answer(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCtime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDay_time(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(WrongAnswerByDayCacheBean entity, long rowId) {
        // After insert, the assigned row id is written back into the bean and returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WrongAnswerByDayCacheBean entity) {
        // Returns null for a null bean instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WrongAnswerByDayCacheBean entity) {
        // The entity itself must not be null; a null id means it has never been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true makes update calls on this DAO permitted.
        return true;
    }

}
