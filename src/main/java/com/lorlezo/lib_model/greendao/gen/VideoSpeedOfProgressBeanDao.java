/*
 * Maps VideoSpeedOfProgressBean objects to and from the SQLite table VIDEO_SPEED_OF_PROGRESS_BEAN
 * for greenDAO's AbstractDao, which drives every insert, update and load through the overrides
 * below. Writing goes entity to getters to bindValues to numbered statement parameters. Reading
 * goes from cursor columns to readEntity to a new or reused bean. A unique index on MEDIA_ID plus
 * BIG_USER_ID allows at most one progress row per media item per user. Ordinals in Properties,
 * column order in createTable, bind indexes and cursor offsets must all stay aligned.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.course.VideoSpeedOfProgressBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIDEO_SPEED_OF_PROGRESS_BEAN".
*/
public class VideoSpeedOfProgressBeanDao extends AbstractDao<VideoSpeedOfProgressBean, Long> {

    /**
     * Quoted in every SQL statement of this class; a rename here must also be made in createTable
     * and dropTable, which spell the name out themselves.
     */
    public static final String TABLENAME = "VIDEO_SPEED_OF_PROGRESS_BEAN";

    /**
     * Properties of entity VideoSpeedOfProgressBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is both the cursor offset added in readEntity and the bind index minus one.
         * For example, Progress has ordinal 3, so it is read at offset + 3 and bound at parameter
         * 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Media_id = new Property(1, Long.class, "media_id", false, "MEDIA_ID");
        public final static Property Big_user_id = new Property(2, String.class, "big_user_id", false, "BIG_USER_ID");
        public final static Property Progress = new Property(3, int.class, "progress", false, "PROGRESS");
        public final static Property Cate_id = new Property(4, String.class, "cate_id", false, "CATE_ID");
        public final static Property Current_progress = new Property(5, long.class, "current_progress", false, "CURRENT_PROGRESS");
        public final static Property Course_type = new Property(6, String.class, "course_type", false, "COURSE_TYPE");
    }


    public VideoSpeedOfProgressBeanDao(DaoConfig config) {
        super(config);
    }

    public VideoSpeedOfProgressBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // One prefix is shared by the CREATE TABLE and the CREATE UNIQUE INDEX. With ifNotExists
        // true, a repeated call leaves both alone; with false, a second call fails on the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_SPEED_OF_PROGRESS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MEDIA_ID\" INTEGER," + // 1: media_id
                "\"BIG_USER_ID\" TEXT," + // 2: big_user_id
                "\"PROGRESS\" INTEGER NOT NULL," + // 3: progress
                "\"CATE_ID\" TEXT," + // 4: cate_id
                "\"CURRENT_PROGRESS\" INTEGER NOT NULL," + // 5: current_progress
                "\"COURSE_TYPE\" TEXT);"); // 6: course_type
        // Inserting a second row with the same MEDIA_ID and BIG_USER_ID fails with a constraint
        // error. In SQLite, NULLs count as distinct in a unique index, so two rows with MEDIA_ID 5
        // and a null BIG_USER_ID do not conflict.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_VIDEO_SPEED_OF_PROGRESS_BEAN_MEDIA_ID_DESC_BIG_USER_ID_DESC ON \"VIDEO_SPEED_OF_PROGRESS_BEAN\"" +
                " (\"MEDIA_ID\" DESC,\"BIG_USER_ID\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also drops its unique index, so no separate statement is
        // needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_SPEED_OF_PROGRESS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoSpeedOfProgressBean entity) {
        // Parameters skipped below for null fields stay NULL only because all bindings are cleared
        // first; without this, a value bound for an earlier entity could stay in place.
        stmt.clearBindings();

        // A null id is left unbound and so inserted as NULL, which the AUTOINCREMENT primary key
        // replaces with a new row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long media_id = entity.getMedia_id();
        if (media_id != null) {
            stmt.bindLong(2, media_id);
        }

        String big_user_id = entity.getBig_user_id();
        if (big_user_id != null) {
            stmt.bindString(3, big_user_id);
        }
        // Progress and current_progress are primitives, so they are always bound; this matches
        // their NOT NULL columns, and 0 is stored rather than NULL.
        stmt.bindLong(4, entity.getProgress());

        String cate_id = entity.getCate_id();
        if (cate_id != null) {
            stmt.bindString(5, cate_id);
        }
        stmt.bindLong(6, entity.getCurrent_progress());

        String course_type = entity.getCourse_type();
        if (course_type != null) {
            stmt.bindString(7, course_type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoSpeedOfProgressBean entity) {
        // Same binding as the DatabaseStatement overload, for the plain Android statement type;
        // both must change together when a column is added or reordered.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long media_id = entity.getMedia_id();
        if (media_id != null) {
            stmt.bindLong(2, media_id);
        }

        String big_user_id = entity.getBig_user_id();
        if (big_user_id != null) {
            stmt.bindString(3, big_user_id);
        }
        stmt.bindLong(4, entity.getProgress());

        String cate_id = entity.getCate_id();
        if (cate_id != null) {
            stmt.bindString(5, cate_id);
        }
        stmt.bindLong(6, entity.getCurrent_progress());

        String course_type = entity.getCourse_type();
        if (course_type != null) {
            stmt.bindString(7, course_type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of the row; a NULL there yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VideoSpeedOfProgressBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order; progress and current_progress are read
        // without a null check because their columns are NOT NULL.
        VideoSpeedOfProgressBean entity = new VideoSpeedOfProgressBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.getInt(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.getLong(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) //
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VideoSpeedOfProgressBean entity, int offset) {
        // Refills an existing bean in place, with the same offsets and null handling as the
        // constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMedia_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBig_user_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProgress(cursor.getInt(offset + 3));
        entity.setCate_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCurrent_progress(cursor.getLong(offset + 5));
        entity.setCourse_type(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(VideoSpeedOfProgressBean entity, long rowId) {
        // Copies the row id SQLite assigned back onto the entity, so a bean inserted with a null
        // id carries its key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VideoSpeedOfProgressBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoSpeedOfProgressBean entity) {
        // Requires a non-null entity, unlike getKey; an id of null means the bean has not been
        // stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update operations on this entity type.
        return true;
    }

}
