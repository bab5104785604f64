/*
 * Maps MaterialsBean objects to a keyless SQLite table for greenDAO's AbstractDao. bindValues
 * copies the bean's fields into insert or update parameters, and readEntity rebuilds a bean from
 * cursor columns. The latex_data list goes through one StringListConverter in both directions and
 * is stored as a single TEXT column. The table has no id column, and every key method returns null
 * or false, so rows are never identified by a key.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.tiku.MaterialsBean;
import com.lorlezo.lib_model.dbconverter.tiki.StringListConverter;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MATERIALS_BEAN".
*/
public class MaterialsBeanDao extends AbstractDao<MaterialsBean, Void> {

    public static final String TABLENAME = "MATERIALS_BEAN";

    /**
     * Properties of entity MaterialsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Materials_id is an ordinary column whose primary-key flag is false. Ordinals 0 to 4 are
         * the cursor offsets, and the ordinal plus one is the bind index; for example Tag is read
         * at offset + 3 and bound at 4.
         */
        public final static Property Materials_id = new Property(0, String.class, "materials_id", false, "MATERIALS_ID");
        public final static Property Materials_title = new Property(1, String.class, "materials_title", false, "MATERIALS_TITLE");
        public final static Property Materials_title_img_url = new Property(2, String.class, "materials_title_img_url", false, "MATERIALS_TITLE_IMG_URL");
        public final static Property Tag = new Property(3, String.class, "tag", false, "TAG");
        /**
         * Typed as String because that is the stored column type, even though the bean field is a
         * List<String> converted by latex_dataConverter.
         */
        public final static Property Latex_data = new Property(4, String.class, "latex_data", false, "LATEX_DATA");
    }

    /**
     * One converter instance handles every bind and every read on this DAO.
     */
    private final StringListConverter latex_dataConverter = new StringListConverter();

    public MaterialsBeanDao(DaoConfig config) {
        super(config);
    }

    public MaterialsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is a primary key and no index is created, so the schema allows rows to repeat,
        // including rows with the same MATERIALS_ID.
        db.execSQL("CREATE TABLE " + constraint + "\"MATERIALS_BEAN\" (" + //
                "\"MATERIALS_ID\" TEXT," + // 0: materials_id
                "\"MATERIALS_TITLE\" TEXT," + // 1: materials_title
                "\"MATERIALS_TITLE_IMG_URL\" TEXT," + // 2: materials_title_img_url
                "\"TAG\" TEXT," + // 3: tag
                "\"LATEX_DATA\" TEXT);"); // 4: latex_data
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATERIALS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MaterialsBean entity) {
        // Resets every parameter to NULL so that, when a statement is reused, a null field below
        // cannot inherit the previous bean's value.
        stmt.clearBindings();

        String materials_id = entity.getMaterials_id();
        if (materials_id != null) {
            stmt.bindString(1, materials_id);
        }

        String materials_title = entity.getMaterials_title();
        if (materials_title != null) {
            stmt.bindString(2, materials_title);
        }

        String materials_title_img_url = entity.getMaterials_title_img_url();
        if (materials_title_img_url != null) {
            stmt.bindString(3, materials_title_img_url);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(4, tag);
        }

        // A null list becomes a NULL column. A non-null list, even an empty one, is stored as
        // whatever string the converter returns for it.
        List<String> latex_data = entity.getLatex_data();
        if (latex_data != null) {
            stmt.bindString(5, latex_dataConverter.convertToDatabaseValue(latex_data));
        }
    }

    /**
     * Does the same as the DatabaseStatement overload for Android's statement type; both must bind
     * the same five parameters in the same order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MaterialsBean entity) {
        stmt.clearBindings();

        String materials_id = entity.getMaterials_id();
        if (materials_id != null) {
            stmt.bindString(1, materials_id);
        }

        String materials_title = entity.getMaterials_title();
        if (materials_title != null) {
            stmt.bindString(2, materials_title);
        }

        String materials_title_img_url = entity.getMaterials_title_img_url();
        if (materials_title_img_url != null) {
            stmt.bindString(3, materials_title_img_url);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(4, tag);
        }

        List<String> latex_data = entity.getLatex_data();
        if (latex_data != null) {
            stmt.bindString(5, latex_dataConverter.convertToDatabaseValue(latex_data));
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so the key is always null.
        return null;
    }

    @Override
    public MaterialsBean readEntity(Cursor cursor, int offset) {
        // Builds the bean with the no-argument constructor and fills it through the setter-based
        // readEntity below, so the column order only needs to be kept in that one method.
        MaterialsBean entity = new MaterialsBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MaterialsBean entity, int offset) {
        entity.setMaterials_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMaterials_title(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMaterials_title_img_url(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTag(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // A NULL column stays a null list; the converter is called only when a string is actually
        // stored.
        entity.setLatex_data(cursor.isNull(offset + 4) ? null : latex_dataConverter.convertToEntityProperty(cursor.getString(offset + 4)));
     }

    @Override
    protected final Void updateKeyAfterInsert(MaterialsBean entity, long rowId) {
        // The rowId SQLite assigns to the new row is dropped, because the bean has no field to
        // hold it.
        return null;
    }

    @Override
    public Void getKey(MaterialsBean entity) {
        // Returns null for every bean, matching the table's lack of a key column.
        return null;
    }

    @Override
    public boolean hasKey(MaterialsBean entity) {
        // Always false, in line with getKey and readKey.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports a fixed true to AbstractDao; nothing in this class reads the value.
        return true;
    }

}
