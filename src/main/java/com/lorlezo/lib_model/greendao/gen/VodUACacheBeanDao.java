/*
 * Stores VodUACacheBean records in the SQLite table VOD_UACACHE_BEAN through greenDAO's
 * AbstractDao, which calls these overrides for every write and read. On writing, the bean's
 * getters feed bindValues, which binds each non-null field to a 1-based parameter. On reading,
 * readEntity turns cursor columns at offset plus ordinal back into a bean. Apart from the
 * auto-increment id, every column is TEXT and nullable, including IS_RIGHT. A four-column unique
 * index on QUESTION_ID, VOD_ID, BIG_USER_ID and APP_TYPE allows one cached answer per question,
 * video, user and app type.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.tiku.VodUACacheBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VOD_UACACHE_BEAN".
*/
public class VodUACacheBeanDao extends AbstractDao<VodUACacheBean, Long> {

    /**
     * Table name quoted in the SQL of this class; createTable and dropTable repeat it literally,
     * so all three must agree.
     */
    public static final String TABLENAME = "VOD_UACACHE_BEAN";

    /**
     * Properties of entity VodUACacheBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal N is read at cursor offset + N and bound at parameter N + 1. For example, Answer
         * has ordinal 5, so it is read at offset + 5 and bound at parameter 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Class_id = new Property(1, String.class, "class_id", false, "CLASS_ID");
        public final static Property Vod_id = new Property(2, String.class, "vod_id", false, "VOD_ID");
        public final static Property Question_id = new Property(3, String.class, "question_id", false, "QUESTION_ID");
        public final static Property Big_user_id = new Property(4, String.class, "big_user_id", false, "BIG_USER_ID");
        public final static Property Answer = new Property(5, String.class, "answer", false, "ANSWER");
        public final static Property Is_right = new Property(6, String.class, "is_right", false, "IS_RIGHT");
        public final static Property App_id = new Property(7, String.class, "app_id", false, "APP_ID");
        public final static Property App_type = new Property(8, String.class, "app_type", false, "APP_TYPE");
    }


    public VodUACacheBeanDao(DaoConfig config) {
        super(config);
    }

    public VodUACacheBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Applied to both the table and its unique index, so with ifNotExists true the method can
        // run on an existing schema without error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VOD_UACACHE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CLASS_ID\" TEXT," + // 1: class_id
                "\"VOD_ID\" TEXT," + // 2: vod_id
                "\"QUESTION_ID\" TEXT," + // 3: question_id
                "\"BIG_USER_ID\" TEXT," + // 4: big_user_id
                "\"ANSWER\" TEXT," + // 5: answer
                "\"IS_RIGHT\" TEXT," + // 6: is_right
                "\"APP_ID\" TEXT," + // 7: app_id
                "\"APP_TYPE\" TEXT);"); // 8: app_type
        // A plain insert that repeats all four indexed values fails with a constraint error. Any
        // row with a NULL in one of those four columns never conflicts, because SQLite treats
        // NULLs in a unique index as distinct. For example, two rows with the same question, video
        // and user but a null APP_TYPE can both exist.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_VOD_UACACHE_BEAN_QUESTION_ID_DESC_VOD_ID_DESC_BIG_USER_ID_DESC_APP_TYPE_DESC ON \"VOD_UACACHE_BEAN\"" +
                " (\"QUESTION_ID\" DESC,\"VOD_ID\" DESC,\"BIG_USER_ID\" DESC,\"APP_TYPE\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The unique index goes away with the table when it is dropped in SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VOD_UACACHE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VodUACacheBean entity) {
        // Clearing first makes every skipped null field bind as NULL instead of keeping a value
        // left from an earlier use of the statement.
        stmt.clearBindings();

        // Left unbound when null, so the insert passes NULL and SQLite's AUTOINCREMENT assigns the
        // id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // All eight text fields follow one pattern: bound only when non-null, at their ordinal
        // plus one.
        String class_id = entity.getClass_id();
        if (class_id != null) {
            stmt.bindString(2, class_id);
        }

        String vod_id = entity.getVod_id();
        if (vod_id != null) {
            stmt.bindString(3, vod_id);
        }

        String question_id = entity.getQuestion_id();
        if (question_id != null) {
            stmt.bindString(4, question_id);
        }

        String big_user_id = entity.getBig_user_id();
        if (big_user_id != null) {
            stmt.bindString(5, big_user_id);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(6, answer);
        }

        String is_right = entity.getIs_right();
        if (is_right != null) {
            stmt.bindString(7, is_right);
        }

        String app_id = entity.getApp_id();
        if (app_id != null) {
            stmt.bindString(8, app_id);
        }

        String app_type = entity.getApp_type();
        if (app_type != null) {
            stmt.bindString(9, app_type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VodUACacheBean entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement; the index
        // numbers in both overloads must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String class_id = entity.getClass_id();
        if (class_id != null) {
            stmt.bindString(2, class_id);
        }

        String vod_id = entity.getVod_id();
        if (vod_id != null) {
            stmt.bindString(3, vod_id);
        }

        String question_id = entity.getQuestion_id();
        if (question_id != null) {
            stmt.bindString(4, question_id);
        }

        String big_user_id = entity.getBig_user_id();
        if (big_user_id != null) {
            stmt.bindString(5, big_user_id);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(6, answer);
        }

        String is_right = entity.getIs_right();
        if (is_right != null) {
            stmt.bindString(7, is_right);
        }

        String app_id = entity.getApp_id();
        if (app_id != null) {
            stmt.bindString(8, app_id);
        }

        String app_type = entity.getApp_type();
        if (app_type != null) {
            stmt.bindString(9, app_type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the primary key from the first column of this entity's slice of the cursor; a NULL
        // gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VodUACacheBean readEntity(Cursor cursor, int offset) {
        // Argument order of the bean's constructor must match the column order, since every
        // argument is a String apart from the id and a swap would not be caught at compile time.
        VodUACacheBean entity = new VodUACacheBean( //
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
    public void readEntity(Cursor cursor, VodUACacheBean entity, int offset) {
        // Overwrites every field of the given bean, including the id, so a reused bean takes on
        // the row's identity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClass_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVod_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQuestion_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBig_user_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAnswer(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIs_right(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setApp_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setApp_type(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(VodUACacheBean entity, long rowId) {
        // Stores the row id returned by the insert on the bean and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VodUACacheBean entity) {
        // A null bean yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VodUACacheBean entity) {
        // A null entity is not accepted here; a null id marks a bean that has not been inserted
        // yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Enables AbstractDao's update methods for this entity.
        return true;
    }

}
