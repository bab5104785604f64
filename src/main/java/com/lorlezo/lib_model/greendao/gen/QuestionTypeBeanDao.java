/*
 * Maps QuestionTypeBean objects to rows of a five-column, all-text SQLite table that has no
 * primary key, and maps rows back to objects. createTable and dropTable manage the schema. The two
 * bindValues overloads write an entity's fields into a statement in column order, and the
 * readEntity methods rebuild or refresh an entity from a cursor row. Because there is no key
 * column, every key method returns null or false. Two cached queries fetch the rows that match a
 * year and question_ti_type, and the second also matches unit; each query is built once on first
 * use and reused after that.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.tiku.QuestionTypeBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The key type is Void, so this DAO cannot look up, update or delete a row by key.
 */
public class QuestionTypeBeanDao extends AbstractDao<QuestionTypeBean, Void> {

    public static final String TABLENAME = "QUESTION_TYPE_BEAN";

    /**
     * Properties of entity QuestionTypeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position. readEntity adds it to the cursor offset, and
         * bindValues adds one to get the 1-based statement index; for example, Unit is position 4,
         * so it is read at offset+4 and bound at index 5.
         */
        public final static Property Year = new Property(0, String.class, "year", false, "YEAR");
        public final static Property Question_type = new Property(1, String.class, "question_type", false, "QUESTION_TYPE");
        public final static Property Question_ti_type = new Property(2, String.class, "question_ti_type", false, "QUESTION_TI_TYPE");
        public final static Property Question_score = new Property(3, String.class, "question_score", false, "QUESTION_SCORE");
        public final static Property Unit = new Property(4, String.class, "unit", false, "UNIT");
    }

    /**
     * Built lazily by _queryYearBean_Question_type and kept for the lifetime of the DAO; it is
     * assigned only while the DAO's monitor is held.
     */
    private Query<QuestionTypeBean> yearBean_Question_typeQuery;
    /**
     * Uses the same lazy, monitor-guarded pattern as the field above, for
     * _queryYearUnitBean_Question_type.
     */
    private Query<QuestionTypeBean> yearUnitBean_Question_typeQuery;

    public QuestionTypeBeanDao(DaoConfig config) {
        super(config);
    }

    public QuestionTypeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"QUESTION_TYPE_BEAN\" (" + //
                "\"YEAR\" TEXT," + // 0: year
                "\"QUESTION_TYPE\" TEXT," + // 1: question_type
                "\"QUESTION_TI_TYPE\" TEXT," + // 2: question_ti_type
                "\"QUESTION_SCORE\" TEXT," + // 3: question_score
                "\"UNIT\" TEXT);"); // 4: unit
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUESTION_TYPE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionTypeBean entity) {
        // Null fields are skipped below, so clearing must come first; without it, a statement
        // reused for several entities would keep the previous entity's value in a slot where this
        // entity should have NULL.
        stmt.clearBindings();

        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(1, year);
        }

        String question_type = entity.getQuestion_type();
        if (question_type != null) {
            stmt.bindString(2, question_type);
        }

        String question_ti_type = entity.getQuestion_ti_type();
        if (question_ti_type != null) {
            stmt.bindString(3, question_ti_type);
        }

        String question_score = entity.getQuestion_score();
        if (question_score != null) {
            stmt.bindString(4, question_score);
        }

        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(5, unit);
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload, but for Android's raw statement
     * type; both overloads must keep identical indexes and order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionTypeBean entity) {
        stmt.clearBindings();

        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(1, year);
        }

        String question_type = entity.getQuestion_type();
        if (question_type != null) {
            stmt.bindString(2, question_type);
        }

        String question_ti_type = entity.getQuestion_ti_type();
        if (question_ti_type != null) {
            stmt.bindString(3, question_ti_type);
        }

        String question_score = entity.getQuestion_score();
        if (question_score != null) {
            stmt.bindString(4, question_score);
        }

        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(5, unit);
        }
    }

    /**
     * There is no key column, so nothing is read from the cursor.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public QuestionTypeBean readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so a NULL cell becomes a null field without
        // depending on how getString treats NULL.
        QuestionTypeBean entity = new QuestionTypeBean( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // year
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // question_type
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // question_ti_type
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // question_score
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // unit
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, QuestionTypeBean entity, int offset) {
        // Overwrites every field of an existing object in place, and sets a field to null wherever
        // the row holds NULL.
        entity.setYear(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setQuestion_type(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQuestion_ti_type(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQuestion_score(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUnit(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /**
     * The rowid SQLite assigns on insert is discarded, and the entity is returned unchanged.
     */
    @Override
    protected final Void updateKeyAfterInsert(QuestionTypeBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(QuestionTypeBean entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(QuestionTypeBean entity) {
        // Always false, so the DAO never treats one of these entities as already stored under a
        // key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the to-many relationship of YearBean. */
    public List<QuestionTypeBean> _queryYearBean_Question_type(String year, String question_ti_type) {
        // The lazy build is synchronized on the DAO so two threads cannot both build and assign
        // the shared query. The eq(null) values are placeholders that setParameter replaces on
        // each call.
        synchronized (this) {
            if (yearBean_Question_typeQuery == null) {
                QueryBuilder<QuestionTypeBean> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Year.eq(null));
                queryBuilder.where(Properties.Question_ti_type.eq(null));
                yearBean_Question_typeQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own instance, so setting parameters here
        // does not disturb another thread that is using the same cached query.
        Query<QuestionTypeBean> query = yearBean_Question_typeQuery.forCurrentThread();
        // Parameter indexes are 0-based and follow the order of the where calls, so 0 is YEAR and
        // 1 is QUESTION_TI_TYPE; for example, ("2020", "A") selects rows WHERE YEAR = '2020' AND
        // QUESTION_TI_TYPE = 'A'.
        query.setParameter(0, year);
        query.setParameter(1, question_ti_type);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of YearUnitBean. */
    public List<QuestionTypeBean> _queryYearUnitBean_Question_type(String year, String question_ti_type, String unit) {
        // Builds its query lazily under the same lock as above, adding a third condition on UNIT.
        synchronized (this) {
            if (yearUnitBean_Question_typeQuery == null) {
                QueryBuilder<QuestionTypeBean> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Year.eq(null));
                queryBuilder.where(Properties.Question_ti_type.eq(null));
                queryBuilder.where(Properties.Unit.eq(null));
                yearUnitBean_Question_typeQuery = queryBuilder.build();
            }
        }
        // Parameters 0, 1 and 2 bind YEAR, QUESTION_TI_TYPE and UNIT, matching the order of the
        // where calls; a row is returned only when all three columns match.
        Query<QuestionTypeBean> query = yearUnitBean_Question_typeQuery.forCurrentThread();
        query.setParameter(0, year);
        query.setParameter(1, question_ti_type);
        query.setParameter(2, unit);
        return query.list();
    }

}
