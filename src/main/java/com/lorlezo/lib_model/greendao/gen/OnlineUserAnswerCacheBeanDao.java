/*
 * Maps OnlineUserAnswerCacheBean objects, 39 fields each, to a SQLite table for greenDAO's
 * AbstractDao. On insert or update the base class calls bindValues, which copies fields 0 to 38
 * into statement parameters 1 to 39. On query it calls readKey and one of the readEntity methods,
 * which read the same fields from cursor columns offset to offset + 38. Properties, createTable,
 * both bindValues overloads and both readEntity methods depend on this single column order, so
 * adding, removing or moving a field means changing every one of them. The _id key is assigned by
 * SQLite and copied back to the bean by updateKeyAfterInsert.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ONLINE_USER_ANSWER_CACHE_BEAN".
*/
public class OnlineUserAnswerCacheBeanDao extends AbstractDao<OnlineUserAnswerCacheBean, Long> {

    /**
     * The same table name is written out literally inside the createTable, index and dropTable
     * SQL, none of which uses this constant, so a rename must touch every one.
     */
    public static final String TABLENAME = "ONLINE_USER_ANSWER_CACHE_BEAN";

    /**
     * Properties of entity OnlineUserAnswerCacheBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, mapped to the _id column. It is the only Long property, so
         * it is read with getLong and bound with bindLong, while every other field uses strings.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * From here the ordinals run 1 to 38. Each ordinal is the cursor offset, and the ordinal
         * plus one is the bind index; for example Question_id is read at offset + 1 and bound at
         * parameter 2.
         */
        public final static Property Question_id = new Property(1, String.class, "question_id", false, "QUESTION_ID");
        public final static Property Question_ti_type = new Property(2, String.class, "question_ti_type", false, "QUESTION_TI_TYPE");
        public final static Property Right_answer = new Property(3, String.class, "right_answer", false, "RIGHT_ANSWER");
        public final static Property Answer = new Property(4, String.class, "answer", false, "ANSWER");
        public final static Property User_answer = new Property(5, String.class, "user_answer", false, "USER_ANSWER");
        public final static Property Temp_answer = new Property(6, String.class, "temp_answer", false, "TEMP_ANSWER");
        public final static Property User_id = new Property(7, String.class, "user_id", false, "USER_ID");
        public final static Property App_type = new Property(8, String.class, "app_type", false, "APP_TYPE");
        public final static Property App_id = new Property(9, String.class, "app_id", false, "APP_ID");
        public final static Property Is_right = new Property(10, String.class, "is_right", false, "IS_RIGHT");
        /**
         * Tab_key is one of the four columns in the unique index, together with Question_id,
         * Question_ti_type and User_id.
         */
        public final static Property Tab_key = new Property(11, String.class, "tab_key", false, "TAB_KEY");
        public final static Property Tab_type = new Property(12, String.class, "tab_type", false, "TAB_TYPE");
        public final static Property Chapter_id = new Property(13, String.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Chapter_parent_id = new Property(14, String.class, "chapter_parent_id", false, "CHAPTER_PARENT_ID");
        public final static Property Ctime = new Property(15, String.class, "ctime", false, "CTIME");
        public final static Property Chapter_disorder_id = new Property(16, String.class, "chapter_disorder_id", false, "CHAPTER_DISORDER_ID");
        public final static Property Chapter_disorder_parent_id = new Property(17, String.class, "chapter_disorder_parent_id", false, "CHAPTER_DISORDER_PARENT_ID");
        /**
         * The Java field is dbType while the column is DB_TYPE. Conditions built from this
         * Property use the column name, so hand-written SQL must also say DB_TYPE.
         */
        public final static Property DbType = new Property(18, String.class, "dbType", false, "DB_TYPE");
        public final static Property Is_case = new Property(19, String.class, "is_case", false, "IS_CASE");
        public final static Property Media_id = new Property(20, String.class, "media_id", false, "MEDIA_ID");
        public final static Property Number = new Property(21, String.class, "number", false, "NUMBER");
        public final static Property Number_number = new Property(22, String.class, "number_number", false, "NUMBER_NUMBER");
        public final static Property Question_type = new Property(23, String.class, "question_type", false, "QUESTION_TYPE");
        public final static Property Type = new Property(24, String.class, "type", false, "TYPE");
        /**
         * Score, Year and the count and number columns are Strings stored as TEXT, so ordering or
         * comparing them through a query is done on text; for example "10" sorts before "9".
         */
        public final static Property Score = new Property(25, String.class, "score", false, "SCORE");
        public final static Property Year = new Property(26, String.class, "year", false, "YEAR");
        public final static Property Unit = new Property(27, String.class, "unit", false, "UNIT");
        public final static Property S_num = new Property(28, String.class, "s_num", false, "S_NUM");
        public final static Property Right_num = new Property(29, String.class, "right_num", false, "RIGHT_NUM");
        public final static Property Wrong_num = new Property(30, String.class, "wrong_num", false, "WRONG_NUM");
        public final static Property Sheet_id = new Property(31, String.class, "sheet_id", false, "SHEET_ID");
        public final static Property Book_id = new Property(32, String.class, "book_id", false, "BOOK_ID");
        public final static Property Is_chop = new Property(33, String.class, "is_chop", false, "IS_CHOP");
        public final static Property Remove_right_count = new Property(34, String.class, "remove_right_count", false, "REMOVE_RIGHT_COUNT");
        public final static Property Correction_count = new Property(35, String.class, "correction_count", false, "CORRECTION_COUNT");
        public final static Property Explain_count = new Property(36, String.class, "explain_count", false, "EXPLAIN_COUNT");
        public final static Property Restoren_count = new Property(37, String.class, "restoren_count", false, "RESTOREN_COUNT");
        /**
         * School_title has the last ordinal, 38, which gives 39 columns and 39 bind parameters in
         * total.
         */
        public final static Property School_title = new Property(38, String.class, "school_title", false, "SCHOOL_TITLE");
    }


    /**
     * Both constructors only pass the table configuration, plus the session when one is given, on
     * to AbstractDao.
     */
    public OnlineUserAnswerCacheBeanDao(DaoConfig config) {
        super(config);
    }

    public OnlineUserAnswerCacheBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // One prefix guards both the CREATE TABLE and the CREATE UNIQUE INDEX statement, so with
        // ifNotExists true, running this again on an existing schema does nothing instead of
        // throwing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id is TEXT with no NOT NULL, so each field may be null or hold any
        // string, numeric-looking ones included.
        db.execSQL("CREATE TABLE " + constraint + "\"ONLINE_USER_ANSWER_CACHE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"QUESTION_ID\" TEXT," + // 1: question_id
                "\"QUESTION_TI_TYPE\" TEXT," + // 2: question_ti_type
                "\"RIGHT_ANSWER\" TEXT," + // 3: right_answer
                "\"ANSWER\" TEXT," + // 4: answer
                "\"USER_ANSWER\" TEXT," + // 5: user_answer
                "\"TEMP_ANSWER\" TEXT," + // 6: temp_answer
                "\"USER_ID\" TEXT," + // 7: user_id
                "\"APP_TYPE\" TEXT," + // 8: app_type
                "\"APP_ID\" TEXT," + // 9: app_id
                "\"IS_RIGHT\" TEXT," + // 10: is_right
                "\"TAB_KEY\" TEXT," + // 11: tab_key
                "\"TAB_TYPE\" TEXT," + // 12: tab_type
                "\"CHAPTER_ID\" TEXT," + // 13: chapter_id
                "\"CHAPTER_PARENT_ID\" TEXT," + // 14: chapter_parent_id
                "\"CTIME\" TEXT," + // 15: ctime
                "\"CHAPTER_DISORDER_ID\" TEXT," + // 16: chapter_disorder_id
                "\"CHAPTER_DISORDER_PARENT_ID\" TEXT," + // 17: chapter_disorder_parent_id
                "\"DB_TYPE\" TEXT," + // 18: dbType
                "\"IS_CASE\" TEXT," + // 19: is_case
                "\"MEDIA_ID\" TEXT," + // 20: media_id
                "\"NUMBER\" TEXT," + // 21: number
                "\"NUMBER_NUMBER\" TEXT," + // 22: number_number
                "\"QUESTION_TYPE\" TEXT," + // 23: question_type
                "\"TYPE\" TEXT," + // 24: type
                "\"SCORE\" TEXT," + // 25: score
                "\"YEAR\" TEXT," + // 26: year
                "\"UNIT\" TEXT," + // 27: unit
                "\"S_NUM\" TEXT," + // 28: s_num
                "\"RIGHT_NUM\" TEXT," + // 29: right_num
                "\"WRONG_NUM\" TEXT," + // 30: wrong_num
                "\"SHEET_ID\" TEXT," + // 31: sheet_id
                "\"BOOK_ID\" TEXT," + // 32: book_id
                "\"IS_CHOP\" TEXT," + // 33: is_chop
                "\"REMOVE_RIGHT_COUNT\" TEXT," + // 34: remove_right_count
                "\"CORRECTION_COUNT\" TEXT," + // 35: correction_count
                "\"EXPLAIN_COUNT\" TEXT," + // 36: explain_count
                "\"RESTOREN_COUNT\" TEXT," + // 37: restoren_count
                "\"SCHOOL_TITLE\" TEXT);"); // 38: school_title
        // Allows at most one row per combination of question_id, question_ti_type, tab_key and
        // user_id, so a plain insert that repeats all four non-null values fails with a constraint
        // error, and an INSERT OR REPLACE deletes the older row first. SQLite treats NULLs as
        // distinct, so rows with any of the four columns null can repeat. The statement references
        // the table, so it must run after CREATE TABLE.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_ONLINE_USER_ANSWER_CACHE_BEAN_QUESTION_ID_DESC_QUESTION_TI_TYPE_DESC_TAB_KEY_DESC_USER_ID_DESC ON \"ONLINE_USER_ANSWER_CACHE_BEAN\"" +
                " (\"QUESTION_ID\" DESC,\"QUESTION_TI_TYPE\" DESC,\"TAB_KEY\" DESC,\"USER_ID\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the unique index along with the table. With ifExists false, dropping a
        // missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONLINE_USER_ANSWER_CACHE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OnlineUserAnswerCacheBean entity) {
        // A statement may be bound again for another bean, so every parameter is first reset to
        // NULL. A field skipped below then stays NULL instead of carrying the previous bean's
        // value.
        stmt.clearBindings();

        // A null id leaves _id unbound as NULL, so AUTOINCREMENT assigns the next id; a non-null
        // id is written as given, which fails if that id already exists.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // question_id is the first of the four unique-index fields; if it or any of the others is
        // null, the row never counts as a duplicate.
        String question_id = entity.getQuestion_id();
        if (question_id != null) {
            stmt.bindString(2, question_id);
        }

        String question_ti_type = entity.getQuestion_ti_type();
        if (question_ti_type != null) {
            stmt.bindString(3, question_ti_type);
        }

        // Every field from here on follows the same rule: the parameter index is the field's
        // ordinal plus one, and a null field is skipped so its parameter keeps the NULL set by
        // clearBindings.
        String right_answer = entity.getRight_answer();
        if (right_answer != null) {
            stmt.bindString(4, right_answer);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(5, answer);
        }

        String user_answer = entity.getUser_answer();
        if (user_answer != null) {
            stmt.bindString(6, user_answer);
        }

        String temp_answer = entity.getTemp_answer();
        if (temp_answer != null) {
            stmt.bindString(7, temp_answer);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(8, user_id);
        }

        String app_type = entity.getApp_type();
        if (app_type != null) {
            stmt.bindString(9, app_type);
        }

        String app_id = entity.getApp_id();
        if (app_id != null) {
            stmt.bindString(10, app_id);
        }

        String is_right = entity.getIs_right();
        if (is_right != null) {
            stmt.bindString(11, is_right);
        }

        // Bound at 12 because Tab_key has ordinal 11. It is part of the unique index, so changing
        // it on an update can collide with another row that has the same question, question ti
        // type and user.
        String tab_key = entity.getTab_key();
        if (tab_key != null) {
            stmt.bindString(12, tab_key);
        }

        String tab_type = entity.getTab_type();
        if (tab_type != null) {
            stmt.bindString(13, tab_type);
        }

        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(14, chapter_id);
        }

        String chapter_parent_id = entity.getChapter_parent_id();
        if (chapter_parent_id != null) {
            stmt.bindString(15, chapter_parent_id);
        }

        // ctime is stored exactly as the bean holds it; this method does not fill it in, so an
        // unset ctime is saved as NULL.
        String ctime = entity.getCtime();
        if (ctime != null) {
            stmt.bindString(16, ctime);
        }

        String chapter_disorder_id = entity.getChapter_disorder_id();
        if (chapter_disorder_id != null) {
            stmt.bindString(17, chapter_disorder_id);
        }

        String chapter_disorder_parent_id = entity.getChapter_disorder_parent_id();
        if (chapter_disorder_parent_id != null) {
            stmt.bindString(18, chapter_disorder_parent_id);
        }

        // Bound at 19 to the DB_TYPE column; the binding follows the parameter index, not the
        // local variable's name.
        String dbType = entity.getDbType();
        if (dbType != null) {
            stmt.bindString(19, dbType);
        }

        String is_case = entity.getIs_case();
        if (is_case != null) {
            stmt.bindString(20, is_case);
        }

        String media_id = entity.getMedia_id();
        if (media_id != null) {
            stmt.bindString(21, media_id);
        }

        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(22, number);
        }

        String number_number = entity.getNumber_number();
        if (number_number != null) {
            stmt.bindString(23, number_number);
        }

        String question_type = entity.getQuestion_type();
        if (question_type != null) {
            stmt.bindString(24, question_type);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(25, type);
        }

        // Bound as a string, so SQLite keeps it as TEXT even when it holds only digits; "85", for
        // example, stays text rather than the integer 85.
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(26, score);
        }

        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(27, year);
        }

        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(28, unit);
        }

        String s_num = entity.getS_num();
        if (s_num != null) {
            stmt.bindString(29, s_num);
        }

        String right_num = entity.getRight_num();
        if (right_num != null) {
            stmt.bindString(30, right_num);
        }

        String wrong_num = entity.getWrong_num();
        if (wrong_num != null) {
            stmt.bindString(31, wrong_num);
        }

        String sheet_id = entity.getSheet_id();
        if (sheet_id != null) {
            stmt.bindString(32, sheet_id);
        }

        String book_id = entity.getBook_id();
        if (book_id != null) {
            stmt.bindString(33, book_id);
        }

        String is_chop = entity.getIs_chop();
        if (is_chop != null) {
            stmt.bindString(34, is_chop);
        }

        // The count fields from here to 38 are stored as strings like the rest, so any arithmetic
        // on them has to parse the text in the caller.
        String remove_right_count = entity.getRemove_right_count();
        if (remove_right_count != null) {
            stmt.bindString(35, remove_right_count);
        }

        String correction_count = entity.getCorrection_count();
        if (correction_count != null) {
            stmt.bindString(36, correction_count);
        }

        String explain_count = entity.getExplain_count();
        if (explain_count != null) {
            stmt.bindString(37, explain_count);
        }

        String restoren_count = entity.getRestoren_count();
        if (restoren_count != null) {
            stmt.bindString(38, restoren_count);
        }

        // Index 39 is the highest one, school_title's ordinal 38 plus one, and it matches the 39
        // columns in createTable.
        String school_title = entity.getSchool_title();
        if (school_title != null) {
            stmt.bindString(39, school_title);
        }
    }

    /**
     * Does the same as the DatabaseStatement overload for Android's statement type; the two must
     * keep identical parameter indices and null checks, or rows would differ depending on which
     * statement type the base class uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OnlineUserAnswerCacheBean entity) {
        // Clears the previous values for the same reason as in the other overload: a field skipped
        // below must end up NULL.
        stmt.clearBindings();

        // A null id again leaves the parameter NULL so that AUTOINCREMENT picks the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String question_id = entity.getQuestion_id();
        if (question_id != null) {
            stmt.bindString(2, question_id);
        }

        String question_ti_type = entity.getQuestion_ti_type();
        if (question_ti_type != null) {
            stmt.bindString(3, question_ti_type);
        }

        String right_answer = entity.getRight_answer();
        if (right_answer != null) {
            stmt.bindString(4, right_answer);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(5, answer);
        }

        String user_answer = entity.getUser_answer();
        if (user_answer != null) {
            stmt.bindString(6, user_answer);
        }

        String temp_answer = entity.getTemp_answer();
        if (temp_answer != null) {
            stmt.bindString(7, temp_answer);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(8, user_id);
        }

        String app_type = entity.getApp_type();
        if (app_type != null) {
            stmt.bindString(9, app_type);
        }

        String app_id = entity.getApp_id();
        if (app_id != null) {
            stmt.bindString(10, app_id);
        }

        String is_right = entity.getIs_right();
        if (is_right != null) {
            stmt.bindString(11, is_right);
        }

        // Same index, 12, as in the other overload; the two methods must agree on every position.
        String tab_key = entity.getTab_key();
        if (tab_key != null) {
            stmt.bindString(12, tab_key);
        }

        String tab_type = entity.getTab_type();
        if (tab_type != null) {
            stmt.bindString(13, tab_type);
        }

        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(14, chapter_id);
        }

        String chapter_parent_id = entity.getChapter_parent_id();
        if (chapter_parent_id != null) {
            stmt.bindString(15, chapter_parent_id);
        }

        String ctime = entity.getCtime();
        if (ctime != null) {
            stmt.bindString(16, ctime);
        }

        String chapter_disorder_id = entity.getChapter_disorder_id();
        if (chapter_disorder_id != null) {
            stmt.bindString(17, chapter_disorder_id);
        }

        String chapter_disorder_parent_id = entity.getChapter_disorder_parent_id();
        if (chapter_disorder_parent_id != null) {
            stmt.bindString(18, chapter_disorder_parent_id);
        }

        String dbType = entity.getDbType();
        if (dbType != null) {
            stmt.bindString(19, dbType);
        }

        String is_case = entity.getIs_case();
        if (is_case != null) {
            stmt.bindString(20, is_case);
        }

        String media_id = entity.getMedia_id();
        if (media_id != null) {
            stmt.bindString(21, media_id);
        }

        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(22, number);
        }

        String number_number = entity.getNumber_number();
        if (number_number != null) {
            stmt.bindString(23, number_number);
        }

        String question_type = entity.getQuestion_type();
        if (question_type != null) {
            stmt.bindString(24, question_type);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(25, type);
        }

        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(26, score);
        }

        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(27, year);
        }

        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(28, unit);
        }

        String s_num = entity.getS_num();
        if (s_num != null) {
            stmt.bindString(29, s_num);
        }

        String right_num = entity.getRight_num();
        if (right_num != null) {
            stmt.bindString(30, right_num);
        }

        String wrong_num = entity.getWrong_num();
        if (wrong_num != null) {
            stmt.bindString(31, wrong_num);
        }

        String sheet_id = entity.getSheet_id();
        if (sheet_id != null) {
            stmt.bindString(32, sheet_id);
        }

        String book_id = entity.getBook_id();
        if (book_id != null) {
            stmt.bindString(33, book_id);
        }

        String is_chop = entity.getIs_chop();
        if (is_chop != null) {
            stmt.bindString(34, is_chop);
        }

        String remove_right_count = entity.getRemove_right_count();
        if (remove_right_count != null) {
            stmt.bindString(35, remove_right_count);
        }

        String correction_count = entity.getCorrection_count();
        if (correction_count != null) {
            stmt.bindString(36, correction_count);
        }

        String explain_count = entity.getExplain_count();
        if (explain_count != null) {
            stmt.bindString(37, explain_count);
        }

        String restoren_count = entity.getRestoren_count();
        if (restoren_count != null) {
            stmt.bindString(38, restoren_count);
        }

        // The last parameter here is also 39, one past the final ordinal.
        String school_title = entity.getSchool_title();
        if (school_title != null) {
            stmt.bindString(39, school_title);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is always in the first column of the entity's block, so with offset 0 it is
        // column 0, and with offset 10 it is column 10.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OnlineUserAnswerCacheBean readEntity(Cursor cursor, int offset) {
        // Passes the 39 values to the bean constructor in column order, so that order must match
        // the constructor's parameter order. The offset shifts every column; with offset 5, for
        // example, id comes from column 5 and school_title from column 43.
        OnlineUserAnswerCacheBean entity = new OnlineUserAnswerCacheBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16),
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17),
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18),
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19),
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20),
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21),
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22),
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23),
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24),
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25),
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26),
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27),
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28),
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29),
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30),
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31),
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32),
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33),
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34),
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35),
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36),
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37),
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38) //
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OnlineUserAnswerCacheBean entity, int offset) {
        // Fills an existing bean from the row, overwriting every field and setting a field to null
        // wherever its column is NULL, so no earlier value survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestion_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQuestion_ti_type(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRight_answer(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAnswer(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUser_answer(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTemp_answer(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUser_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setApp_type(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setApp_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIs_right(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTab_key(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTab_type(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setChapter_id(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setChapter_parent_id(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCtime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setChapter_disorder_id(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setChapter_disorder_parent_id(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // Column 18 fills dbType, so the setter name follows the Java field rather than the
        // DB_TYPE column name.
        entity.setDbType(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIs_case(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setMedia_id(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setNumber(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setNumber_number(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setQuestion_type(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setType(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setScore(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setYear(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setUnit(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setS_num(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setRight_num(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setWrong_num(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setSheet_id(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setBook_id(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setIs_chop(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setRemove_right_count(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setCorrection_count(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setExplain_count(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setRestoren_count(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        // Column 38 is the last one, so one row of this entity takes up columns offset through
        // offset + 38.
        entity.setSchool_title(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
     }

    @Override
    protected final Long updateKeyAfterInsert(OnlineUserAnswerCacheBean entity, long rowId) {
        // rowId is the id SQLite gave the new row. Writing it back lets the bean be updated or
        // deleted by key afterwards; on a never-used table, for example, the first insert sets id
        // to 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OnlineUserAnswerCacheBean entity) {
        // A null entity returns null here, while hasKey below needs a non-null entity because it
        // calls getId directly.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OnlineUserAnswerCacheBean entity) {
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
