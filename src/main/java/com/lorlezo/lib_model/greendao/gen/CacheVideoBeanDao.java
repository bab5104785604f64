/*
 * Maps CacheVideoBean objects to rows of the CACHE_VIDEO_BEAN SQLite table through hooks that
 * greenDAO's AbstractDao calls during inserts, updates and queries. The Properties ordinals fix
 * one column order that createTable, both bindValues methods (bind index = ordinal + 1) and
 * readEntity (cursor column = offset + ordinal) all share, so adding or reordering a column means
 * changing all of them together. The key is the auto-increment _id: a null id lets SQLite pick the
 * row id, and updateKeyAfterInsert writes it back into the entity. A unique index allows one row
 * per MEDIA_ID and BIG_USER_ID pair.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.download.CacheVideoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CACHE_VIDEO_BEAN".
*/
public class CacheVideoBeanDao extends AbstractDao<CacheVideoBean, Long> {

    public static final String TABLENAME = "CACHE_VIDEO_BEAN";

    /**
     * Properties of entity CacheVideoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary-key property at ordinal 0, typed as a boxed Long so an unsaved entity can hold
         * null, and mapped to the "_id" column instead of an upper-cased field name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Media_id = new Property(1, String.class, "media_id", false, "MEDIA_ID");
        public final static Property Vid = new Property(2, String.class, "vid", false, "VID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Cate_id = new Property(4, String.class, "cate_id", false, "CATE_ID");
        public final static Property Chapter_id = new Property(5, String.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Big_user_id = new Property(6, String.class, "big_user_id", false, "BIG_USER_ID");
        public final static Property Status = new Property(7, String.class, "status", false, "STATUS");
        /**
         * Progress and Size are the only primitive fields, and their NOT NULL columns let
         * bindValues and readEntity skip null checks for them.
         */
        public final static Property Progress = new Property(8, int.class, "progress", false, "PROGRESS");
        public final static Property Size = new Property(9, long.class, "size", false, "SIZE");
        public final static Property Path = new Property(10, String.class, "path", false, "PATH");
    }


    public CacheVideoBeanDao(DaoConfig config) {
        super(config);
    }

    public CacheVideoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into both the table and the index statement. With true, running
        // against an existing schema raises no error; with false, the first execSQL throws if the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CACHE_VIDEO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MEDIA_ID\" TEXT," + // 1: media_id
                "\"VID\" TEXT," + // 2: vid
                "\"TITLE\" TEXT," + // 3: title
                "\"CATE_ID\" TEXT," + // 4: cate_id
                "\"CHAPTER_ID\" TEXT," + // 5: chapter_id
                "\"BIG_USER_ID\" TEXT," + // 6: big_user_id
                "\"STATUS\" TEXT," + // 7: status
                "\"PROGRESS\" INTEGER NOT NULL," + // 8: progress
                "\"SIZE\" INTEGER NOT NULL," + // 9: size
                "\"PATH\" TEXT);"); // 10: path
        // The index must come after the table it refers to. A second plain insert of the pair
        // ("m1","u1") fails with a constraint error, while SQLite treats NULLs as distinct here,
        // so rows with a null MEDIA_ID or BIG_USER_ID never clash.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CACHE_VIDEO_BEAN_MEDIA_ID_DESC_BIG_USER_ID_DESC ON \"CACHE_VIDEO_BEAN\"" +
                " (\"MEDIA_ID\" DESC,\"BIG_USER_ID\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With true, dropping an absent table is not an error; dropping the table also removes its
        // unique index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CACHE_VIDEO_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills a compiled statement from the entity. clearBindings first resets every parameter to
     * NULL, so a null field just stays unbound and is stored as NULL; without it, a value left
     * from the previous entity would end up in this row. Example: id null and title "A" bind
     * nothing at 1 and "A" at 4, and SQLite assigns _id.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CacheVideoBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String media_id = entity.getMedia_id();
        if (media_id != null) {
            stmt.bindString(2, media_id);
        }

        String vid = entity.getVid();
        if (vid != null) {
            stmt.bindString(3, vid);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String cate_id = entity.getCate_id();
        if (cate_id != null) {
            stmt.bindString(5, cate_id);
        }

        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(6, chapter_id);
        }

        String big_user_id = entity.getBig_user_id();
        if (big_user_id != null) {
            stmt.bindString(7, big_user_id);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(8, status);
        }
        // Bound unconditionally because primitives cannot be null; the int progress widens to long
        // for bindLong.
        stmt.bindLong(9, entity.getProgress());
        stmt.bindLong(10, entity.getSize());

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(11, path);
        }
    }

    /**
     * Same binding on Android's own SQLiteStatement; both overloads must keep identical index
     * order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CacheVideoBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String media_id = entity.getMedia_id();
        if (media_id != null) {
            stmt.bindString(2, media_id);
        }

        String vid = entity.getVid();
        if (vid != null) {
            stmt.bindString(3, vid);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String cate_id = entity.getCate_id();
        if (cate_id != null) {
            stmt.bindString(5, cate_id);
        }

        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(6, chapter_id);
        }

        String big_user_id = entity.getBig_user_id();
        if (big_user_id != null) {
            stmt.bindString(7, big_user_id);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(8, status);
        }
        stmt.bindLong(9, entity.getProgress());
        stmt.bindLong(10, entity.getSize());

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(11, path);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets a query place this entity's columns after other columns; the key is the
        // first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CacheVideoBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity in Properties order and turns SQL NULL into Java null for the boxed
        // and String fields. Columns 8 and 9 depend on their NOT NULL constraint and are read
        // directly.
        CacheVideoBean entity = new CacheVideoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.getInt(offset + 8),
            cursor.getLong(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) //
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CacheVideoBean entity, int offset) {
        // Overwrites every field of an entity that already exists from the same column positions,
        // so the base class can reload an object in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMedia_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCate_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChapter_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBig_user_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProgress(cursor.getInt(offset + 8));
        entity.setSize(cursor.getLong(offset + 9));
        entity.setPath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }

    @Override
    protected final Long updateKeyAfterInsert(CacheVideoBean entity, long rowId) {
        // rowId is the id the insert produced, and storing it makes hasKey true so that later
        // update or delete calls target this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CacheVideoBean entity) {
        // getKey returns null for a null entity, whereas hasKey below calls getId directly and
        // needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CacheVideoBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update statements for this entity type.
        return true;
    }

}
