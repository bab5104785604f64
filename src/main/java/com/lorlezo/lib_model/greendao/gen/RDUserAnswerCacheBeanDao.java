/*
 * Maps RDUserAnswerCacheBean objects to rows of a twenty-column SQLite table keyed by an
 * autoincrement _id, and maps rows back to objects. createTable builds the table plus a unique
 * index over QUESTION_ID, BIG_USER_ID and DO_TIME. The two bindValues overloads fill a statement
 * in column order, and the readEntity methods turn a cursor row into a new entity or refresh an
 * existing one. After an insert, updateKeyAfterInsert copies the new row id into the entity, and
 * getKey and hasKey then report that id to the base DAO. Column positions must stay in step across
 * Properties, the CREATE statement, the bind indexes and the cursor offsets.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.tiku.RDUserAnswerCacheBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is Long and maps to the _id column, which is read from and bound at the first
 * position.
 */
public class RDUserAnswerCacheBeanDao extends AbstractDao<RDUserAnswerCacheBean, Long> {

    public static final String TABLENAME = "RDUSER_ANSWER_CACHE_BEAN";

    /**
     * Properties of entity RDUserAnswerCacheBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key (fourth argument true), and the only one whose
         * column name, _id, is not the upper-cased field name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Random_id = new Property(1, String.class, "random_id", false, "RANDOM_ID");
        public final static Property Random_title = new Property(2, String.class, "random_title", false, "RANDOM_TITLE");
        public final static Property Random_type = new Property(3, String.class, "random_type", false, "RANDOM_TYPE");
        public final static Property Sheet_random_type = new Property(4, String.class, "sheet_random_type", false, "SHEET_RANDOM_TYPE");
        public final static Property Tab_key = new Property(5, String.class, "tab_key", false, "TAB_KEY");
        public final static Property Sheet_id = new Property(6, String.class, "sheet_id", false, "SHEET_ID");
        public final static Property Book_id = new Property(7, String.class, "book_id", false, "BOOK_ID");
        public final static Property Chapter_id = new Property(8, String.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Question_id = new Property(9, String.class, "question_id", false, "QUESTION_ID");
        public final static Property Answer = new Property(10, String.class, "answer", false, "ANSWER");
        public final static Property Is_right = new Property(11, String.class, "is_right", false, "IS_RIGHT");
        public final static Property User_id = new Property(12, String.class, "user_id", false, "USER_ID");
        public final static Property Big_user_id = new Property(13, String.class, "big_user_id", false, "BIG_USER_ID");
        public final static Property App_id = new Property(14, String.class, "app_id", false, "APP_ID");
        public final static Property App_type = new Property(15, String.class, "app_type", false, "APP_TYPE");
        public final static Property Ctime = new Property(16, String.class, "ctime", false, "CTIME");
        /**
         * The only property with a primitive type. It cannot be null, matching the NOT NULL
         * column, so it is bound and read with no null check.
         */
        public final static Property Do_time = new Property(17, long.class, "do_time", false, "DO_TIME");
        public final static Property Remove_right_count = new Property(18, String.class, "remove_right_count", false, "REMOVE_RIGHT_COUNT");
        public final static Property Is_new_answer = new Property(19, String.class, "is_new_answer", false, "IS_NEW_ANSWER");
    }


    public RDUserAnswerCacheBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The two-argument form also links this DAO to a DaoSession, which the one-argument form
     * leaves out.
     */
    public RDUserAnswerCacheBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix is reused for the index below, so passing true turns both
        // statements into no-ops on a database that already has them.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index rejects a second row whose QUESTION_ID, BIG_USER_ID and DO_TIME all
        // equal those of an existing row, and a plain insert of such a row fails with a constraint
        // error. SQLite treats NULLs in a unique index as distinct, so rows with a null
        // question_id or big_user_id never collide. For example, two rows for question "q1" with
        // the same big_user_id at do_time 1000 conflict, but the same pair at 1000 and 1001 do
        // not.
        db.execSQL("CREATE TABLE " + constraint + "\"RDUSER_ANSWER_CACHE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RANDOM_ID\" TEXT," + // 1: random_id
                "\"RANDOM_TITLE\" TEXT," + // 2: random_title
                "\"RANDOM_TYPE\" TEXT," + // 3: random_type
                "\"SHEET_RANDOM_TYPE\" TEXT," + // 4: sheet_random_type
                "\"TAB_KEY\" TEXT," + // 5: tab_key
                "\"SHEET_ID\" TEXT," + // 6: sheet_id
                "\"BOOK_ID\" TEXT," + // 7: book_id
                "\"CHAPTER_ID\" TEXT," + // 8: chapter_id
                "\"QUESTION_ID\" TEXT," + // 9: question_id
                "\"ANSWER\" TEXT," + // 10: answer
                "\"IS_RIGHT\" TEXT," + // 11: is_right
                "\"USER_ID\" TEXT," + // 12: user_id
                "\"BIG_USER_ID\" TEXT," + // 13: big_user_id
                "\"APP_ID\" TEXT," + // 14: app_id
                "\"APP_TYPE\" TEXT," + // 15: app_type
                "\"CTIME\" TEXT," + // 16: ctime
                "\"DO_TIME\" INTEGER NOT NULL ," + // 17: do_time
                "\"REMOVE_RIGHT_COUNT\" TEXT," + // 18: remove_right_count
                "\"IS_NEW_ANSWER\" TEXT);"); // 19: is_new_answer
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_RDUSER_ANSWER_CACHE_BEAN_QUESTION_ID_DESC_BIG_USER_ID_DESC_DO_TIME_DESC" +
                " ON \"RDUSER_ANSWER_CACHE_BEAN\"" +
                " (\"QUESTION_ID\" DESC,\"BIG_USER_ID\" DESC,\"DO_TIME\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping a table also drops its indexes, so no separate statement is needed
        // for the unique index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RDUSER_ANSWER_CACHE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RDUserAnswerCacheBean entity) {
        // After clearing, every unbound slot is NULL, which is how null fields reach the database;
        // otherwise a reused statement could carry the last entity's value into a slot this entity
        // leaves empty.
        stmt.clearBindings();
 
        // If id is null, parameter 1 stays NULL and SQLite assigns the next _id on insert; if id
        // is set, the row is written with exactly that id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String random_id = entity.getRandom_id();
        if (random_id != null) {
            stmt.bindString(2, random_id);
        }
 
        String random_title = entity.getRandom_title();
        if (random_title != null) {
            stmt.bindString(3, random_title);
        }
 
        String random_type = entity.getRandom_type();
        if (random_type != null) {
            stmt.bindString(4, random_type);
        }
 
        String sheet_random_type = entity.getSheet_random_type();
        if (sheet_random_type != null) {
            stmt.bindString(5, sheet_random_type);
        }
 
        String tab_key = entity.getTab_key();
        if (tab_key != null) {
            stmt.bindString(6, tab_key);
        }
 
        String sheet_id = entity.getSheet_id();
        if (sheet_id != null) {
            stmt.bindString(7, sheet_id);
        }
 
        String book_id = entity.getBook_id();
        if (book_id != null) {
            stmt.bindString(8, book_id);
        }
 
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(9, chapter_id);
        }
 
        String question_id = entity.getQuestion_id();
        if (question_id != null) {
            stmt.bindString(10, question_id);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(11, answer);
        }
 
        String is_right = entity.getIs_right();
        if (is_right != null) {
            stmt.bindString(12, is_right);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(13, user_id);
        }
 
        String big_user_id = entity.getBig_user_id();
        if (big_user_id != null) {
            stmt.bindString(14, big_user_id);
        }
 
        String app_id = entity.getApp_id();
        if (app_id != null) {
            stmt.bindString(15, app_id);
        }
 
        String app_type = entity.getApp_type();
        if (app_type != null) {
            stmt.bindString(16, app_type);
        }
 
        String ctime = entity.getCtime();
        if (ctime != null) {
            stmt.bindString(17, ctime);
        }
        // Bound with no null check because do_time is a primitive long, so even 0 is written and
        // the NOT NULL column always gets a value. Its bind index, 18, is its position 17 plus
        // one.
        stmt.bindLong(18, entity.getDo_time());
 
        String remove_right_count = entity.getRemove_right_count();
        if (remove_right_count != null) {
            stmt.bindString(19, remove_right_count);
        }
 
        String is_new_answer = entity.getIs_new_answer();
        if (is_new_answer != null) {
            stmt.bindString(20, is_new_answer);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; any column change must
     * be made in both overloads with identical indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RDUserAnswerCacheBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String random_id = entity.getRandom_id();
        if (random_id != null) {
            stmt.bindString(2, random_id);
        }
 
        String random_title = entity.getRandom_title();
        if (random_title != null) {
            stmt.bindString(3, random_title);
        }
 
        String random_type = entity.getRandom_type();
        if (random_type != null) {
            stmt.bindString(4, random_type);
        }
 
        String sheet_random_type = entity.getSheet_random_type();
        if (sheet_random_type != null) {
            stmt.bindString(5, sheet_random_type);
        }
 
        String tab_key = entity.getTab_key();
        if (tab_key != null) {
            stmt.bindString(6, tab_key);
        }
 
        String sheet_id = entity.getSheet_id();
        if (sheet_id != null) {
            stmt.bindString(7, sheet_id);
        }
 
        String book_id = entity.getBook_id();
        if (book_id != null) {
            stmt.bindString(8, book_id);
        }
 
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(9, chapter_id);
        }
 
        String question_id = entity.getQuestion_id();
        if (question_id != null) {
            stmt.bindString(10, question_id);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(11, answer);
        }
 
        String is_right = entity.getIs_right();
        if (is_right != null) {
            stmt.bindString(12, is_right);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(13, user_id);
        }
 
        String big_user_id = entity.getBig_user_id();
        if (big_user_id != null) {
            stmt.bindString(14, big_user_id);
        }
 
        String app_id = entity.getApp_id();
        if (app_id != null) {
            stmt.bindString(15, app_id);
        }
 
        String app_type = entity.getApp_type();
        if (app_type != null) {
            stmt.bindString(16, app_type);
        }
 
        String ctime = entity.getCtime();
        if (ctime != null) {
            stmt.bindString(17, ctime);
        }
        stmt.bindLong(18, entity.getDo_time());
 
        String remove_right_count = entity.getRemove_right_count();
        if (remove_right_count != null) {
            stmt.bindString(19, remove_right_count);
        }
 
        String is_new_answer = entity.getIs_new_answer();
        if (is_new_answer != null) {
            stmt.bindString(20, is_new_answer);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block, which starts at offset; a
        // NULL there gives a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RDUserAnswerCacheBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from twenty consecutive columns starting at offset, so the same
        // layout works when this entity's columns do not start at index 0. Nullable columns are
        // tested with isNull first; for example, a NULL _id gives a null Long instead of 0L.
        RDUserAnswerCacheBean entity = new RDUserAnswerCacheBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // random_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // random_title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // random_type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sheet_random_type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // tab_key
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sheet_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // book_id
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // chapter_id
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // question_id
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // answer
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // is_right
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // user_id
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // big_user_id
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // app_id
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // app_type
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // ctime
            cursor.getLong(offset + 17), // do_time
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // remove_right_count
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // is_new_answer
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RDUserAnswerCacheBean entity, int offset) {
        // Overwrites every field of an existing entity from the row, id included, so the object
        // ends up matching the stored row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRandom_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRandom_title(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRandom_type(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSheet_random_type(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTab_key(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSheet_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBook_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChapter_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setQuestion_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAnswer(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIs_right(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUser_id(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setBig_user_id(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setApp_id(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setApp_type(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCtime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // Read directly with getLong, since the NOT NULL column never holds a NULL cell.
        entity.setDo_time(cursor.getLong(offset + 17));
        entity.setRemove_right_count(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIs_new_answer(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RDUserAnswerCacheBean entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so it is the SQLite rowid and rowId is the new _id.
        // Storing it lets later update or delete calls find this row; for example, if the largest
        // _id ever used is 41, the insert yields rowId 42 and getId() then returns 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RDUserAnswerCacheBean entity) {
        // Returns null for a null entity instead of dereferencing it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(RDUserAnswerCacheBean entity) {
        // True once the entity carries an id, whether the caller set it, updateKeyAfterInsert
        // copied it in, or readEntity loaded it from a stored row.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets entities of this type be updated through the base DAO's update
        // methods.
        return true;
    }
    
}
