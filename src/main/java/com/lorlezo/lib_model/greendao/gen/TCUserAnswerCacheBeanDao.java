/*
 * Maps TCUserAnswerCacheBean objects to and from rows of the TCUSER_ANSWER_CACHE_BEAN SQLite table
 * through the hooks that greenDAO's AbstractDao calls for inserts, loads and updates. One column
 * order is shared by three places: the ordinals in Properties, the columns in createTable, and
 * both bindValues and readEntity. Statement slots are the ordinal plus one, and cursor positions
 * are the ordinal plus a caller-supplied offset, so all of them must change together. After an
 * insert, updateKeyAfterInsert writes the generated row id back into the entity, and getKey and
 * hasKey then read it from there.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.tiku.TCUserAnswerCacheBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The entity's key is the Long stored in the _id column, and it is null until the row has been
 * inserted.
 */
public class TCUserAnswerCacheBeanDao extends AbstractDao<TCUserAnswerCacheBean, Long> {

    /**
     * Must match the quoted table name used literally in createTable and dropTable.
     */
    public static final String TABLENAME = "TCUSER_ANSWER_CACHE_BEAN";

    /**
     * Properties of entity TCUserAnswerCacheBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name; Id
         * is the only property flagged as primary key, and each ordinal is also the cursor
         * position that readEntity adds to its offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Sheet_id = new Property(1, String.class, "sheet_id", false, "SHEET_ID");
        public final static Property Point_id = new Property(2, String.class, "point_id", false, "POINT_ID");
        public final static Property Question_id = new Property(3, String.class, "question_id", false, "QUESTION_ID");
        public final static Property Answer = new Property(4, String.class, "answer", false, "ANSWER");
        public final static Property Is_right = new Property(5, String.class, "is_right", false, "IS_RIGHT");
        public final static Property User_id = new Property(6, String.class, "user_id", false, "USER_ID");
        public final static Property App_id = new Property(7, String.class, "app_id", false, "APP_ID");
        public final static Property App_type = new Property(8, String.class, "app_type", false, "APP_TYPE");
        public final static Property Ctime = new Property(9, String.class, "ctime", false, "CTIME");
        /**
         * Every non-key field, counts and flags included, is a String stored as TEXT, so
         * comparisons on these columns are textual, e.g. "10" sorts before "9".
         */
        public final static Property Remove_right_count = new Property(10, String.class, "remove_right_count", false, "REMOVE_RIGHT_COUNT");
    }


    /**
     * Builds a DAO from table metadata alone, without a session.
     */
    public TCUserAnswerCacheBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as above but tied to a DaoSession.
     */
    public TCUserAnswerCacheBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to both the table and the index, so a repeated call with
        // ifNotExists true fails on neither statement.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id the SQLite rowid, and AUTOINCREMENT stops ids of deleted
        // rows from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"TCUSER_ANSWER_CACHE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SHEET_ID\" TEXT," + // 1: sheet_id
                "\"POINT_ID\" TEXT," + // 2: point_id
                "\"QUESTION_ID\" TEXT," + // 3: question_id
                "\"ANSWER\" TEXT," + // 4: answer
                "\"IS_RIGHT\" TEXT," + // 5: is_right
                "\"USER_ID\" TEXT," + // 6: user_id
                "\"APP_ID\" TEXT," + // 7: app_id
                "\"APP_TYPE\" TEXT," + // 8: app_type
                "\"CTIME\" TEXT," + // 9: ctime
                "\"REMOVE_RIGHT_COUNT\" TEXT);"); // 10: remove_right_count
        // A second row with equal question, sheet, point, app type and user values is rejected
        // with a constraint error. SQLite treats NULLs as distinct here, so rows with a null in
        // any of these five columns never collide.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_TCUSER_ANSWER_CACHE_BEAN_QUESTION_ID_DESC_SHEET_ID_DESC_POINT_ID_DESC_APP_TYPE_DESC_USER_ID_DESC ON \"TCUSER_ANSWER_CACHE_BEAN\"" +
                " (\"QUESTION_ID\" DESC" +
                ",\"SHEET_ID\" DESC" +
                ",\"POINT_ID\" DESC" +
                ",\"APP_TYPE\" DESC" +
                ",\"USER_ID\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also drops the unique index created with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TCUSER_ANSWER_CACHE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TCUserAnswerCacheBean entity) {
        // Bindings are cleared first because prepared statements are reused, so a null field
        // leaves its slot as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // When id is null, slot 1 stays NULL and SQLite picks the next rowid itself.
            stmt.bindLong(1, id);
        }

        String sheet_id = entity.getSheet_id();
        if (sheet_id != null) {
            // Each slot number is the property ordinal plus one, e.g. sheet_id has ordinal 1 and
            // goes to slot 2.
            stmt.bindString(2, sheet_id);
        }

        String point_id = entity.getPoint_id();
        if (point_id != null) {
            stmt.bindString(3, point_id);
        }

        String question_id = entity.getQuestion_id();
        if (question_id != null) {
            stmt.bindString(4, question_id);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(5, answer);
        }

        String is_right = entity.getIs_right();
        if (is_right != null) {
            stmt.bindString(6, is_right);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(7, user_id);
        }

        String app_id = entity.getApp_id();
        if (app_id != null) {
            stmt.bindString(8, app_id);
        }

        String app_type = entity.getApp_type();
        if (app_type != null) {
            stmt.bindString(9, app_type);
        }

        String ctime = entity.getCtime();
        if (ctime != null) {
            stmt.bindString(10, ctime);
        }

        String remove_right_count = entity.getRemove_right_count();
        if (remove_right_count != null) {
            stmt.bindString(11, remove_right_count);
        }
    }

    /**
     * Mirrors the DatabaseStatement variant for Android's SQLiteStatement, so the two must bind
     * identical slots.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TCUserAnswerCacheBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String sheet_id = entity.getSheet_id();
        if (sheet_id != null) {
            stmt.bindString(2, sheet_id);
        }

        String point_id = entity.getPoint_id();
        if (point_id != null) {
            stmt.bindString(3, point_id);
        }

        String question_id = entity.getQuestion_id();
        if (question_id != null) {
            stmt.bindString(4, question_id);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(5, answer);
        }

        String is_right = entity.getIs_right();
        if (is_right != null) {
            stmt.bindString(6, is_right);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(7, user_id);
        }

        String app_id = entity.getApp_id();
        if (app_id != null) {
            stmt.bindString(8, app_id);
        }

        String app_type = entity.getApp_type();
        if (app_type != null) {
            stmt.bindString(9, app_type);
        }

        String ctime = entity.getCtime();
        if (ctime != null) {
            stmt.bindString(10, ctime);
        }

        String remove_right_count = entity.getRemove_right_count();
        if (remove_right_count != null) {
            stmt.bindString(11, remove_right_count);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is taken from the first column of this entity's block, so a NULL _id yields a
        // null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TCUserAnswerCacheBean readEntity(Cursor cursor, int offset) {
        // The offset lets an entity start partway through a row, e.g. in a joined query; with
        // offset 3, sheet_id is read from column 4 and remove_right_count from column 13.
        TCUserAnswerCacheBean entity = new TCUserAnswerCacheBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sheet_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // point_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // question_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // answer
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // is_right
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // user_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // app_id
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // app_type
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ctime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // remove_right_count
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TCUserAnswerCacheBean entity, int offset) {
        // Overwrites every field of an existing instance, including setting a field to null where
        // the column is NULL, so no stale values survive a refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSheet_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPoint_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQuestion_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAnswer(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIs_right(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUser_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setApp_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setApp_type(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCtime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRemove_right_count(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(TCUserAnswerCacheBean entity, long rowId) {
        // Because _id aliases the rowid, the rowId returned by the insert is exactly the new
        // primary key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TCUserAnswerCacheBean entity) {
        // A null entity yields a null key instead of throwing an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TCUserAnswerCacheBean entity) {
        // A non-null id is taken to mean the row already exists in the table.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows existing rows to be updated by their _id key.
        return true;
    }
    
}
