/*
 * Maps VideoCateHistoryBean objects to the VIDEO_CATE_HISTORY_BEAN table for greenDAO's
 * AbstractDao. createTable adds a unique index on (BIG_USER_ID, CATE_ID), so the table holds at
 * most one row for each pair of non-null values. bindValues writes the five fields in column order
 * and skips nulls. readEntity rebuilds objects from a cursor row starting at a given offset. An
 * insert with no id gets one from SQLite, which updateKeyAfterInsert copies back into the entity.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.course.VideoCateHistoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIDEO_CATE_HISTORY_BEAN".
*/
public class VideoCateHistoryBeanDao extends AbstractDao<VideoCateHistoryBean, Long> {

    public static final String TABLENAME = "VIDEO_CATE_HISTORY_BEAN";

    /**
     * Properties of entity VideoCateHistoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Big_user_id = new Property(1, String.class, "big_user_id", false, "BIG_USER_ID");
        public final static Property Cate_id = new Property(2, String.class, "cate_id", false, "CATE_ID");
        public final static Property Chapter_id = new Property(3, String.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Media_id = new Property(4, String.class, "media_id", false, "MEDIA_ID");
    }


    public VideoCateHistoryBeanDao(DaoConfig config) {
        super(config);
    }

    public VideoCateHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is shared by the table and index statements, so both are skipped together
        // when they already exist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_CATE_HISTORY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BIG_USER_ID\" TEXT," + // 1: big_user_id
                "\"CATE_ID\" TEXT," + // 2: cate_id
                "\"CHAPTER_ID\" TEXT," + // 3: chapter_id
                "\"MEDIA_ID\" TEXT);"); // 4: media_id
        // A plain insert whose BIG_USER_ID and CATE_ID both match an existing row fails with a
        // constraint error. If either value is NULL, the new row never conflicts.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_VIDEO_CATE_HISTORY_BEAN_BIG_USER_ID_DESC_CATE_ID_DESC ON \"VIDEO_CATE_HISTORY_BEAN\"" +
                " (\"BIG_USER_ID\" DESC,\"CATE_ID\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_CATE_HISTORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoCateHistoryBean entity) {
        // The reused statement is cleared so fields skipped for being null are bound as NULL, not
        // left with the last entity's values.
        stmt.clearBindings();

        // An unbound id lets SQLite assign the next AUTOINCREMENT row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String big_user_id = entity.getBig_user_id();
        if (big_user_id != null) {
            stmt.bindString(2, big_user_id);
        }

        String cate_id = entity.getCate_id();
        if (cate_id != null) {
            stmt.bindString(3, cate_id);
        }

        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(4, chapter_id);
        }

        String media_id = entity.getMedia_id();
        if (media_id != null) {
            stmt.bindString(5, media_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoCateHistoryBean entity) {
        // This matches the DatabaseStatement overload above for Android's statement type. Any
        // column change must be made in both.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String big_user_id = entity.getBig_user_id();
        if (big_user_id != null) {
            stmt.bindString(2, big_user_id);
        }

        String cate_id = entity.getCate_id();
        if (cate_id != null) {
            stmt.bindString(3, cate_id);
        }

        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(4, chapter_id);
        }

        String media_id = entity.getMedia_id();
        if (media_id != null) {
            stmt.bindString(5, media_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id column at the entity's starting offset and returns null for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VideoCateHistoryBean readEntity(Cursor cursor, int offset) {
        // With offset 3, id is read from column 3 and media_id from column 7. Every NULL column
        // becomes null.
        VideoCateHistoryBean entity = new VideoCateHistoryBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) //
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VideoCateHistoryBean entity, int offset) {
        // Reuses an existing object and overwrites all five fields, including with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBig_user_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCate_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapter_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMedia_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(VideoCateHistoryBean entity, long rowId) {
        // rowId is the id SQLite gave the inserted row. It is copied into the entity so later
        // updates and deletes can find that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VideoCateHistoryBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoCateHistoryBean entity) {
        // The entity must not be null here, unlike in getKey. The result is false until the entity
        // has an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
