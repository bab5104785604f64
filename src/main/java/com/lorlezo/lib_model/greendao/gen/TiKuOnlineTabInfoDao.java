/*
 * Maps TiKuOnlineTabInfo objects to the TI_KU_ONLINE_TAB_INFO table through greenDAO's
 * AbstractDao, which calls these hooks to insert, update and load rows. createTable builds ten
 * columns plus a unique index on (APP_TYPE, TYPE). bindValues writes an entity into a reused
 * statement, and readEntity reads a cursor row back. The shared user_profileConverter turns the
 * List<String> field into one TEXT column and back. TYPE is a primitive int stored NOT NULL, so it
 * is always written and read, while every other field may be null. Column order, Properties
 * ordinals, bind indices (ordinal + 1) and cursor offsets (offset + ordinal) must stay aligned.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineTabInfo;
import com.lorlezo.lib_model.dbconverter.tiki.StringListConverter;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TI_KU_ONLINE_TAB_INFO".
*/
public class TiKuOnlineTabInfoDao extends AbstractDao<TiKuOnlineTabInfo, Long> {

    public static final String TABLENAME = "TI_KU_ONLINE_TAB_INFO";

    /**
     * Properties of entity TiKuOnlineTabInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Tiku_id = new Property(1, String.class, "tiku_id", false, "TIKU_ID");
        public final static Property App_type = new Property(2, String.class, "app_type", false, "APP_TYPE");
        public final static Property App_id = new Property(3, String.class, "app_id", false, "APP_ID");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        /**
         * This is the only primitive property, so it has no null state, matching the NOT NULL TYPE
         * column.
         */
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
        public final static Property Sign_string = new Property(6, String.class, "sign_string", false, "SIGN_STRING");
        public final static Property Encry_prefix = new Property(7, String.class, "encry_prefix", false, "ENCRY_PREFIX");
        public final static Property User_profile = new Property(8, String.class, "user_profile", false, "USER_PROFILE");
        public final static Property Short_title = new Property(9, String.class, "short_title", false, "SHORT_TITLE");
    }

    /**
     * A single converter instance handles both directions. It is called only for a non-null list
     * or non-null stored text, so it never receives null.
     */
    private final StringListConverter user_profileConverter = new StringListConverter();

    public TiKuOnlineTabInfoDao(DaoConfig config) {
        super(config);
    }

    public TiKuOnlineTabInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the table and to the index, so a repeated call with
        // ifNotExists true is harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TI_KU_ONLINE_TAB_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIKU_ID\" TEXT," + // 1: tiku_id
                "\"APP_TYPE\" TEXT," + // 2: app_type
                "\"APP_ID\" TEXT," + // 3: app_id
                "\"TITLE\" TEXT," + // 4: title
                "\"TYPE\" INTEGER NOT NULL," + // 5: type
                "\"SIGN_STRING\" TEXT," + // 6: sign_string
                "\"ENCRY_PREFIX\" TEXT," + // 7: encry_prefix
                "\"USER_PROFILE\" TEXT," + // 8: user_profile
                "\"SHORT_TITLE\" TEXT);"); // 9: short_title
        // Only one row may exist per (APP_TYPE, TYPE) pair. For example, two entities with
        // app_type "a" and type 1 collide, and the second plain insert fails. Rows whose APP_TYPE
        // is NULL never collide, because SQLite treats NULLs as distinct in a unique index.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_TI_KU_ONLINE_TAB_INFO_APP_TYPE_DESC_TYPE_DESC ON \"TI_KU_ONLINE_TAB_INFO\"" +
                " (\"APP_TYPE\" DESC,\"TYPE\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TI_KU_ONLINE_TAB_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TiKuOnlineTabInfo entity) {
        // Clearing the reused statement makes every null field skipped below end up as NULL
        // instead of the previous entity's value.
        stmt.clearBindings();

        // Leaving a null id unbound lets the AUTOINCREMENT column pick the next row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String tiku_id = entity.getTiku_id();
        if (tiku_id != null) {
            stmt.bindString(2, tiku_id);
        }

        String app_type = entity.getApp_type();
        if (app_type != null) {
            stmt.bindString(3, app_type);
        }

        String app_id = entity.getApp_id();
        if (app_id != null) {
            stmt.bindString(4, app_id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        // There is no null check here because getType returns a primitive, so the NOT NULL column
        // always gets a value.
        stmt.bindLong(6, entity.getType());

        String sign_string = entity.getSign_string();
        if (sign_string != null) {
            stmt.bindString(7, sign_string);
        }

        String encry_prefix = entity.getEncry_prefix();
        if (encry_prefix != null) {
            stmt.bindString(8, encry_prefix);
        }

        // A null list leaves parameter 9 NULL. Otherwise the converter flattens the list into a
        // single string for the TEXT column.
        List<String> user_profile = entity.getUser_profile();
        if (user_profile != null) {
            stmt.bindString(9, user_profileConverter.convertToDatabaseValue(user_profile));
        }

        String short_title = entity.getShort_title();
        if (short_title != null) {
            stmt.bindString(10, short_title);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TiKuOnlineTabInfo entity) {
        // This mirrors the DatabaseStatement overload for Android's statement type. Both must bind
        // the same ten parameters in the same order.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String tiku_id = entity.getTiku_id();
        if (tiku_id != null) {
            stmt.bindString(2, tiku_id);
        }

        String app_type = entity.getApp_type();
        if (app_type != null) {
            stmt.bindString(3, app_type);
        }

        String app_id = entity.getApp_id();
        if (app_id != null) {
            stmt.bindString(4, app_id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        stmt.bindLong(6, entity.getType());

        String sign_string = entity.getSign_string();
        if (sign_string != null) {
            stmt.bindString(7, sign_string);
        }

        String encry_prefix = entity.getEncry_prefix();
        if (encry_prefix != null) {
            stmt.bindString(8, encry_prefix);
        }

        List<String> user_profile = entity.getUser_profile();
        if (user_profile != null) {
            stmt.bindString(9, user_profileConverter.convertToDatabaseValue(user_profile));
        }

        String short_title = entity.getShort_title();
        if (short_title != null) {
            stmt.bindString(10, short_title);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset. A NULL there gives null rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TiKuOnlineTabInfo readEntity(Cursor cursor, int offset) {
        // This reads columns offset through offset + 9. With offset 0, TYPE is read from column 5
        // by getInt with no null check. USER_PROFILE from column 8 goes through the converter only
        // when it is not NULL; otherwise the list stays null.
        TiKuOnlineTabInfo entity = new TiKuOnlineTabInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.getInt(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : user_profileConverter.convertToEntityProperty(cursor.getString(offset + 8)),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) //
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TiKuOnlineTabInfo entity, int offset) {
        // This overwrites all ten fields of an existing object in the same order as the
        // constructor path. Keep the two readEntity methods in step when a column is added.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTiku_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setApp_type(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setApp_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setSign_string(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEncry_prefix(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // A NULL column skips the converter and sets the list to null, matching the null check in
        // bindValues.
        entity.setUser_profile(cursor.isNull(offset + 8) ? null : user_profileConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setShort_title(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }

    @Override
    protected final Long updateKeyAfterInsert(TiKuOnlineTabInfo entity, long rowId) {
        // Copies SQLite's assigned row id into the entity so later updates and deletes through
        // this DAO address the inserted row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TiKuOnlineTabInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TiKuOnlineTabInfo entity) {
        // This dereferences entity, so unlike getKey it needs a non-null argument. It returns
        // false for an entity that has not yet been inserted or given an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run updates on existing rows of this entity.
        return true;
    }

}
