/*
 * Maps YearUnitBean to the SQLite table YEAR_UNIT_BEAN through greenDAO's AbstractDao, with the
 * usual bind-on-write and read-from-cursor overrides. Unlike the other tables, it has no unique
 * index, so identical year, unit and type rows may be stored more than once. It also keeps the
 * DaoSession and hands it to each entity in attachEntity.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.tiku.YearUnitBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "YEAR_UNIT_BEAN".
*/
public class YearUnitBeanDao extends AbstractDao<YearUnitBean, Long> {

    public static final String TABLENAME = "YEAR_UNIT_BEAN";

    /**
     * Properties of entity YearUnitBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal N is read at cursor offset + N and bound at parameter N + 1. For example,
         * QuestionTiType has ordinal 3, so it is bound at parameter 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Year = new Property(1, String.class, "year", false, "YEAR");
        public final static Property Unit = new Property(2, String.class, "unit", false, "UNIT");
        public final static Property QuestionTiType = new Property(3, String.class, "questionTiType", false, "QUESTION_TI_TYPE");
    }

    /**
     * Set only by the two-argument constructor; with the single-argument constructor it stays
     * null, and attachEntity passes null to each bean.
     */
    private DaoSession daoSession;

    public YearUnitBeanDao(DaoConfig config) {
        super(config);
    }

    public YearUnitBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only a table is created here; with no index, duplicates of YEAR, UNIT and
        // QUESTION_TI_TYPE are accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"YEAR_UNIT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"YEAR\" TEXT," + // 1: year
                "\"UNIT\" TEXT," + // 2: unit
                "\"QUESTION_TI_TYPE\" TEXT);"); // 3: questionTiType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YEAR_UNIT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, YearUnitBean entity) {
        // Clearing first lets a null year, unit or type go in as NULL instead of a value bound
        // earlier.
        stmt.clearBindings();

        // A null id is inserted as NULL, so SQLite assigns the AUTOINCREMENT key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(2, year);
        }

        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(3, unit);
        }

        String questionTiType = entity.getQuestionTiType();
        if (questionTiType != null) {
            stmt.bindString(4, questionTiType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, YearUnitBean entity) {
        // Identical bindings for SQLiteStatement; keep both overloads in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(2, year);
        }

        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(3, unit);
        }

        String questionTiType = entity.getQuestionTiType();
        if (questionTiType != null) {
            stmt.bindString(4, questionTiType);
        }
    }

    @Override
    protected final void attachEntity(YearUnitBean entity) {
        // The superclass work runs first, and then the bean receives this DAO's session through
        // __setDaoSession.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Primary key from the first column; NULL becomes null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public YearUnitBean readEntity(Cursor cursor, int offset) {
        // Arguments in column order: id, year, unit, questionTiType.
        YearUnitBean entity = new YearUnitBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) //
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, YearUnitBean entity, int offset) {
        // Refills an existing bean, overwriting all four fields including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setYear(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUnit(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQuestionTiType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(YearUnitBean entity, long rowId) {
        // Writes the row id produced by the insert back onto the bean.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(YearUnitBean entity) {
        // A null bean gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(YearUnitBean entity) {
        // The entity must be non-null; a null id means it is not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
