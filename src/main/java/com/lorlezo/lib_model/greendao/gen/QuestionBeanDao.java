/*
 * Maps QuestionBean objects to rows of the SQLite table QUESTION_BEAN through greenDAO's
 * AbstractDao, keyed by a Long stored in the _id column. The static createTable and dropTable
 * build and remove the table with its 35 columns and four indexes. The Properties descriptors, the
 * CREATE statement, both bindValues overloads and both readEntity overloads all share one column
 * order: property ordinal n is cursor column offset+n and statement parameter n+1. On insert the
 * base class binds an entity, runs the statement and calls updateKeyAfterInsert to copy the new
 * row id back. Inserted and loaded entities then go through attachEntity, and the one custom query
 * is compiled lazily once and copied per thread.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.tiku.QuestionBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "QUESTION_BEAN".
*/
public class QuestionBeanDao extends AbstractDao<QuestionBean, Long> {

    /**
     * createTable and dropTable spell the table name out in their SQL instead of using this
     * constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "QUESTION_BEAN";

    /**
     * Properties of entity QuestionBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, entity field name, a primary-key flag and a
         * column name; only Id sets the flag, and its column is _id rather than the upper-cased
         * field name. The ordinal must equal the column's position in createTable and the offset
         * used in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Question_id and QuestionTiType together make up the unique index, so this pair of values
         * identifies a row apart from its _id.
         */
        public final static Property Question_id = new Property(1, String.class, "question_id", false, "QUESTION_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Title_img = new Property(3, String.class, "title_img", false, "TITLE_IMG");
        public final static Property S_num = new Property(4, String.class, "s_num", false, "S_NUM");
        public final static Property Number = new Property(5, String.class, "number", false, "NUMBER");
        /**
         * Chapter_id is one of the two columns compared in _queryChapterBean_QuestionBeans and has
         * its own ascending index.
         */
        public final static Property Chapter_id = new Property(6, String.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Chapter_parent_id = new Property(7, String.class, "chapter_parent_id", false, "CHAPTER_PARENT_ID");
        /**
         * Year has a separate index even though no query in this class filters on it.
         */
        public final static Property Year = new Property(8, String.class, "year", false, "YEAR");
        public final static Property Type = new Property(9, String.class, "type", false, "TYPE");
        public final static Property Answer = new Property(10, String.class, "answer", false, "ANSWER");
        public final static Property Difficulty = new Property(11, String.class, "difficulty", false, "DIFFICULTY");
        public final static Property Media_id = new Property(12, String.class, "media_id", false, "MEDIA_ID");
        public final static Property Question_type = new Property(13, String.class, "question_type", false, "QUESTION_TYPE");
        public final static Property Unit = new Property(14, String.class, "unit", false, "UNIT");
        public final static Property Syllabus = new Property(15, String.class, "syllabus", false, "SYLLABUS");
        public final static Property Restoren = new Property(16, String.class, "restoren", false, "RESTOREN");
        public final static Property Explainn = new Property(17, String.class, "explainn", false, "EXPLAINN");
        public final static Property Is_high_test = new Property(18, String.class, "is_high_test", false, "IS_HIGH_TEST");
        public final static Property Recovery = new Property(19, String.class, "recovery", false, "RECOVERY");
        public final static Property Number_number = new Property(20, String.class, "number_number", false, "NUMBER_NUMBER");
        public final static Property Media_url = new Property(21, String.class, "media_url", false, "MEDIA_URL");
        public final static Property Media_img = new Property(22, String.class, "media_img", false, "MEDIA_IMG");
        public final static Property Chapter_title = new Property(23, String.class, "chapter_title", false, "CHAPTER_TITLE");
        public final static Property Chapter_parent_title = new Property(24, String.class, "chapter_parent_title", false, "CHAPTER_PARENT_TITLE");
        public final static Property Score = new Property(25, String.class, "score", false, "SCORE");
        public final static Property Is_case = new Property(26, String.class, "is_case", false, "IS_CASE");
        public final static Property Chapter_disorder_id = new Property(27, String.class, "chapter_disorder_id", false, "CHAPTER_DISORDER_ID");
        public final static Property Chapter_disorder_title = new Property(28, String.class, "chapter_disorder_title", false, "CHAPTER_DISORDER_TITLE");
        public final static Property Chapter_disorder_parent_id = new Property(29, String.class, "chapter_disorder_parent_id", false, "CHAPTER_DISORDER_PARENT_ID");
        public final static Property Chapter_disorder_parent_title = new Property(30, String.class, "chapter_disorder_parent_title", false, "CHAPTER_DISORDER_PARENT_TITLE");
        public final static Property Blanks_answer = new Property(31, String.class, "blanks_answer", false, "BLANKS_ANSWER");
        /**
         * This field's column name splits the camel-case name at each capital letter
         * (QUESTION_TI_TYPE), while the other columns are the underscore field names upper-cased.
         */
        public final static Property QuestionTiType = new Property(32, String.class, "questionTiType", false, "QUESTION_TI_TYPE");
        public final static Property Materials_id = new Property(33, String.class, "materials_id", false, "MATERIALS_ID");
        /**
         * Source is the last property: ordinal 34, cursor column offset+34 and statement parameter
         * 35. A new property would take ordinal 35 and parameter 36 and need matching changes in
         * every mapping method.
         */
        public final static Property Source = new Property(34, String.class, "source", false, "SOURCE");
    }

    /**
     * Set only by the two-argument constructor and handed to each entity in attachEntity; with the
     * one-argument constructor it stays null and entities receive null.
     */
    private DaoSession daoSession;

    /**
     * Compiled query behind _queryChapterBean_QuestionBeans: null until the first call, then
     * reused with fresh parameters on every later call.
     */
    private Query<QuestionBean> chapterBean_QuestionBeansQuery;

    /**
     * Without a session, attachEntity passes null to each entity.
     */
    public QuestionBeanDao(DaoConfig config) {
        super(config);
    }
    
    public QuestionBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // super already receives the session; this field keeps a second reference so attachEntity
        // can give it to entities.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the table and to each index. With ifNotExists true, a
        // repeat call on an existing schema raises no error; with false, the CREATE TABLE fails
        // once the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All columns except _id are nullable TEXT with no default. Because _id is INTEGER PRIMARY
        // KEY AUTOINCREMENT, inserting it as NULL makes SQLite assign an id larger than any used
        // before in this table, even ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"QUESTION_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"QUESTION_ID\" TEXT," + // 1: question_id
                "\"TITLE\" TEXT," + // 2: title
                "\"TITLE_IMG\" TEXT," + // 3: title_img
                "\"S_NUM\" TEXT," + // 4: s_num
                "\"NUMBER\" TEXT," + // 5: number
                "\"CHAPTER_ID\" TEXT," + // 6: chapter_id
                "\"CHAPTER_PARENT_ID\" TEXT," + // 7: chapter_parent_id
                "\"YEAR\" TEXT," + // 8: year
                "\"TYPE\" TEXT," + // 9: type
                "\"ANSWER\" TEXT," + // 10: answer
                "\"DIFFICULTY\" TEXT," + // 11: difficulty
                "\"MEDIA_ID\" TEXT," + // 12: media_id
                "\"QUESTION_TYPE\" TEXT," + // 13: question_type
                "\"UNIT\" TEXT," + // 14: unit
                "\"SYLLABUS\" TEXT," + // 15: syllabus
                "\"RESTOREN\" TEXT," + // 16: restoren
                "\"EXPLAINN\" TEXT," + // 17: explainn
                "\"IS_HIGH_TEST\" TEXT," + // 18: is_high_test
                "\"RECOVERY\" TEXT," + // 19: recovery
                "\"NUMBER_NUMBER\" TEXT," + // 20: number_number
                "\"MEDIA_URL\" TEXT," + // 21: media_url
                "\"MEDIA_IMG\" TEXT," + // 22: media_img
                "\"CHAPTER_TITLE\" TEXT," + // 23: chapter_title
                "\"CHAPTER_PARENT_TITLE\" TEXT," + // 24: chapter_parent_title
                "\"SCORE\" TEXT," + // 25: score
                "\"IS_CASE\" TEXT," + // 26: is_case
                "\"CHAPTER_DISORDER_ID\" TEXT," + // 27: chapter_disorder_id
                "\"CHAPTER_DISORDER_TITLE\" TEXT," + // 28: chapter_disorder_title
                "\"CHAPTER_DISORDER_PARENT_ID\" TEXT," + // 29: chapter_disorder_parent_id
                "\"CHAPTER_DISORDER_PARENT_TITLE\" TEXT," + // 30: chapter_disorder_parent_title
                "\"BLANKS_ANSWER\" TEXT," + // 31: blanks_answer
                "\"QUESTION_TI_TYPE\" TEXT," + // 32: questionTiType
                "\"MATERIALS_ID\" TEXT," + // 33: materials_id
                "\"SOURCE\" TEXT);"); // 34: source
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_QUESTION_BEAN_CHAPTER_ID ON \"QUESTION_BEAN\"" +
                " (\"CHAPTER_ID\" ASC);");
        // Like the CHAPTER_ID index just above, this one is single-column, ascending and not
        // unique, so any number of rows may share a year.
        db.execSQL("CREATE INDEX " + constraint + "IDX_QUESTION_BEAN_YEAR ON \"QUESTION_BEAN\"" +
                " (\"YEAR\" ASC);");
        // This index and the CHAPTER_ID one cover the two columns that
        // _queryChapterBean_QuestionBeans compares with equality.
        db.execSQL("CREATE INDEX " + constraint + "IDX_QUESTION_BEAN_QUESTION_TI_TYPE ON \"QUESTION_BEAN\"" +
                " (\"QUESTION_TI_TYPE\" ASC);");
        // No two rows may hold the same QUESTION_ID and QUESTION_TI_TYPE pair. For example,
        // ("12","A") and ("12","B") can both be stored, but a plain insert of a second ("12","A")
        // fails with a constraint error. SQLite treats NULLs as distinct here, so rows with a null
        // in either column never conflict.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_QUESTION_BEAN_QUESTION_ID_DESC_QUESTION_TI_TYPE_DESC ON \"QUESTION_BEAN\"" +
                " (\"QUESTION_ID\" DESC,\"QUESTION_TI_TYPE\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false this fails when the table is missing. Dropping the table also drops
        // its four indexes in SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUESTION_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Copies an entity into a prepared insert or update statement through greenDAO's Database
     * abstraction. Property ordinal i goes to parameter i+1, so id is parameter 1 and source is
     * parameter 35.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionBean entity) {
        // The statement is reused from one entity to the next, and null fields below are skipped
        // rather than bound. Clearing first turns every skipped parameter into NULL instead of
        // leaving the previous entity's value in place.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so on insert SQLite generates the key. A set id is
        // written as given, and inserting one already in the table breaks the primary key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // The same skip-on-null step repeats for each string field below, each bound at its
        // ordinal plus one. An empty string is still bound as text, so it stays distinct from NULL
        // in the table.
        String question_id = entity.getQuestion_id();
        if (question_id != null) {
            stmt.bindString(2, question_id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String title_img = entity.getTitle_img();
        if (title_img != null) {
            stmt.bindString(4, title_img);
        }
 
        String s_num = entity.getS_num();
        if (s_num != null) {
            stmt.bindString(5, s_num);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(6, number);
        }
 
        // chapter_id at parameter 7 and questionTiType at parameter 33 are the values the custom
        // query later matches against.
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(7, chapter_id);
        }
 
        String chapter_parent_id = entity.getChapter_parent_id();
        if (chapter_parent_id != null) {
            stmt.bindString(8, chapter_parent_id);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(9, year);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(10, type);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(11, answer);
        }
 
        String difficulty = entity.getDifficulty();
        if (difficulty != null) {
            stmt.bindString(12, difficulty);
        }
 
        String media_id = entity.getMedia_id();
        if (media_id != null) {
            stmt.bindString(13, media_id);
        }
 
        String question_type = entity.getQuestion_type();
        if (question_type != null) {
            stmt.bindString(14, question_type);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(15, unit);
        }
 
        String syllabus = entity.getSyllabus();
        if (syllabus != null) {
            stmt.bindString(16, syllabus);
        }
 
        String restoren = entity.getRestoren();
        if (restoren != null) {
            stmt.bindString(17, restoren);
        }
 
        String explainn = entity.getExplainn();
        if (explainn != null) {
            stmt.bindString(18, explainn);
        }
 
        String is_high_test = entity.getIs_high_test();
        if (is_high_test != null) {
            stmt.bindString(19, is_high_test);
        }
 
        String recovery = entity.getRecovery();
        if (recovery != null) {
            stmt.bindString(20, recovery);
        }
 
        String number_number = entity.getNumber_number();
        if (number_number != null) {
            stmt.bindString(21, number_number);
        }
 
        String media_url = entity.getMedia_url();
        if (media_url != null) {
            stmt.bindString(22, media_url);
        }
 
        String media_img = entity.getMedia_img();
        if (media_img != null) {
            stmt.bindString(23, media_img);
        }
 
        String chapter_title = entity.getChapter_title();
        if (chapter_title != null) {
            stmt.bindString(24, chapter_title);
        }
 
        String chapter_parent_title = entity.getChapter_parent_title();
        if (chapter_parent_title != null) {
            stmt.bindString(25, chapter_parent_title);
        }
 
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(26, score);
        }
 
        String is_case = entity.getIs_case();
        if (is_case != null) {
            stmt.bindString(27, is_case);
        }
 
        String chapter_disorder_id = entity.getChapter_disorder_id();
        if (chapter_disorder_id != null) {
            stmt.bindString(28, chapter_disorder_id);
        }
 
        String chapter_disorder_title = entity.getChapter_disorder_title();
        if (chapter_disorder_title != null) {
            stmt.bindString(29, chapter_disorder_title);
        }
 
        String chapter_disorder_parent_id = entity.getChapter_disorder_parent_id();
        if (chapter_disorder_parent_id != null) {
            stmt.bindString(30, chapter_disorder_parent_id);
        }
 
        String chapter_disorder_parent_title = entity.getChapter_disorder_parent_title();
        if (chapter_disorder_parent_title != null) {
            stmt.bindString(31, chapter_disorder_parent_title);
        }
 
        String blanks_answer = entity.getBlanks_answer();
        if (blanks_answer != null) {
            stmt.bindString(32, blanks_answer);
        }
 
        String questionTiType = entity.getQuestionTiType();
        if (questionTiType != null) {
            stmt.bindString(33, questionTiType);
        }
 
        String materials_id = entity.getMaterials_id();
        if (materials_id != null) {
            stmt.bindString(34, materials_id);
        }
 
        // Parameter 35 is the last; the count of parameters equals the 35 columns of the table.
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(35, source);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, but against Android's SQLiteStatement
     * directly. The two bodies must stay identical in parameter order and null handling so a row
     * is stored the same way by either path.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionBean entity) {
        // Cleared for the same reason as in the other overload: skipped null fields must end up
        // NULL, not hold the prior entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String question_id = entity.getQuestion_id();
        if (question_id != null) {
            stmt.bindString(2, question_id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String title_img = entity.getTitle_img();
        if (title_img != null) {
            stmt.bindString(4, title_img);
        }
 
        String s_num = entity.getS_num();
        if (s_num != null) {
            stmt.bindString(5, s_num);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(6, number);
        }
 
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(7, chapter_id);
        }
 
        String chapter_parent_id = entity.getChapter_parent_id();
        if (chapter_parent_id != null) {
            stmt.bindString(8, chapter_parent_id);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(9, year);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(10, type);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(11, answer);
        }
 
        String difficulty = entity.getDifficulty();
        if (difficulty != null) {
            stmt.bindString(12, difficulty);
        }
 
        String media_id = entity.getMedia_id();
        if (media_id != null) {
            stmt.bindString(13, media_id);
        }
 
        String question_type = entity.getQuestion_type();
        if (question_type != null) {
            stmt.bindString(14, question_type);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(15, unit);
        }
 
        String syllabus = entity.getSyllabus();
        if (syllabus != null) {
            stmt.bindString(16, syllabus);
        }
 
        String restoren = entity.getRestoren();
        if (restoren != null) {
            stmt.bindString(17, restoren);
        }
 
        String explainn = entity.getExplainn();
        if (explainn != null) {
            stmt.bindString(18, explainn);
        }
 
        String is_high_test = entity.getIs_high_test();
        if (is_high_test != null) {
            stmt.bindString(19, is_high_test);
        }
 
        String recovery = entity.getRecovery();
        if (recovery != null) {
            stmt.bindString(20, recovery);
        }
 
        String number_number = entity.getNumber_number();
        if (number_number != null) {
            stmt.bindString(21, number_number);
        }
 
        String media_url = entity.getMedia_url();
        if (media_url != null) {
            stmt.bindString(22, media_url);
        }
 
        String media_img = entity.getMedia_img();
        if (media_img != null) {
            stmt.bindString(23, media_img);
        }
 
        String chapter_title = entity.getChapter_title();
        if (chapter_title != null) {
            stmt.bindString(24, chapter_title);
        }
 
        String chapter_parent_title = entity.getChapter_parent_title();
        if (chapter_parent_title != null) {
            stmt.bindString(25, chapter_parent_title);
        }
 
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(26, score);
        }
 
        String is_case = entity.getIs_case();
        if (is_case != null) {
            stmt.bindString(27, is_case);
        }
 
        String chapter_disorder_id = entity.getChapter_disorder_id();
        if (chapter_disorder_id != null) {
            stmt.bindString(28, chapter_disorder_id);
        }
 
        String chapter_disorder_title = entity.getChapter_disorder_title();
        if (chapter_disorder_title != null) {
            stmt.bindString(29, chapter_disorder_title);
        }
 
        String chapter_disorder_parent_id = entity.getChapter_disorder_parent_id();
        if (chapter_disorder_parent_id != null) {
            stmt.bindString(30, chapter_disorder_parent_id);
        }
 
        String chapter_disorder_parent_title = entity.getChapter_disorder_parent_title();
        if (chapter_disorder_parent_title != null) {
            stmt.bindString(31, chapter_disorder_parent_title);
        }
 
        String blanks_answer = entity.getBlanks_answer();
        if (blanks_answer != null) {
            stmt.bindString(32, blanks_answer);
        }
 
        String questionTiType = entity.getQuestionTiType();
        if (questionTiType != null) {
            stmt.bindString(33, questionTiType);
        }
 
        String materials_id = entity.getMaterials_id();
        if (materials_id != null) {
            stmt.bindString(34, materials_id);
        }
 
        // source closes the list at parameter 35, matching ordinal 34 in Properties.
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(35, source);
        }
    }

    /**
     * Runs the base behaviour first, then gives the entity this DAO's session.
     */
    @Override
    protected final void attachEntity(QuestionBean entity) {
        super.attachEntity(entity);
        // The entity receives whatever the constructor stored, which is null when the one-argument
        // constructor built this DAO.
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads only the primary key, from the first column of this entity's block in the cursor.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checking isNull first turns a NULL _id into a null key rather than relying on getLong,
        // whose result on NULL Android leaves to the cursor implementation.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the cursor's current row. offset is where this entity's columns
     * begin: 0 for a plain select, larger when other columns come first. For example, with offset
     * 5 the id comes from column 5 and source from column 39.
     */
    @Override
    public QuestionBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the property ordinals in order. Each column is tested with
        // isNull so a NULL cell becomes a null field and never an empty string or 0.
        QuestionBean entity = new QuestionBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // question_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title_img
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // s_num
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // number
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // chapter_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // chapter_parent_id
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // year
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // type
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // answer
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // difficulty
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // media_id
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // question_type
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // unit
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // syllabus
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // restoren
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // explainn
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // is_high_test
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // recovery
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // number_number
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // media_url
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // media_img
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // chapter_title
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // chapter_parent_title
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // score
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // is_case
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // chapter_disorder_id
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // chapter_disorder_title
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // chapter_disorder_parent_id
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // chapter_disorder_parent_title
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // blanks_answer
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // questionTiType
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // materials_id
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34) // source
        );
        // The new object has no session yet; attachEntity supplies it.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the cursor row instead of creating a new
     * one, so code already holding this object sees the stored values. Each NULL column resets its
     * field to null.
     */
    @Override
    public void readEntity(Cursor cursor, QuestionBean entity, int offset) {
        // The id is read back as well, so the object takes the key of the row it was read from.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestion_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle_img(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setS_num(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNumber(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChapter_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChapter_parent_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setYear(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAnswer(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDifficulty(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMedia_id(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setQuestion_type(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUnit(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSyllabus(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRestoren(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setExplainn(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setIs_high_test(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setRecovery(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setNumber_number(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setMedia_url(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setMedia_img(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setChapter_title(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setChapter_parent_title(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setScore(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setIs_case(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setChapter_disorder_id(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setChapter_disorder_title(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setChapter_disorder_parent_id(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setChapter_disorder_parent_title(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setBlanks_answer(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        // questionTiType comes from offset+32, the same ordinal bindValues writes to parameter 33.
        entity.setQuestionTiType(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setMaterials_id(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        // source, at offset+34, is the last column; an entity's block spans offset to offset+34.
        entity.setSource(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
     }
    
    /**
     * After an insert, stores SQLite's row id in the entity and returns it as the key. Since _id
     * is an INTEGER PRIMARY KEY, the row id is the stored _id: if the highest id ever used is 41,
     * an insert with a null id returns 42 and getId() then gives 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(QuestionBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity; otherwise returns the id, which stays null until the entity
     * is inserted or its id is set.
     */
    @Override
    public Long getKey(QuestionBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once an id is present. Unlike getKey, this calls getId without a null check, so a null
     * entity throws NullPointerException here.
     */
    @Override
    public boolean hasKey(QuestionBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
 
    /**
     * Returns the rows whose CHAPTER_ID equals chapter_id and whose QUESTION_TI_TYPE equals
     * questionTiType. No ordering is set, so the order is whatever SQLite produces.
     */
    public List<QuestionBean> _queryChapterBean_QuestionBeans(String chapter_id,String questionTiType) {
        // Locking on this DAO keeps two first-time callers from each building and storing a query.
        // Only the creation is inside the lock, and later calls just see a non-null field.
        synchronized (this) {
            if (chapterBean_QuestionBeansQuery == null) {
                QueryBuilder<QuestionBean> queryBuilder = queryBuilder();
                // The null values are placeholders: they create parameters 0 and 1 in the order
                // the conditions appear here, and setParameter fills them in below.
                queryBuilder.where(Properties.Chapter_id.eq(null),Properties.QuestionTiType.eq(null));
                chapterBean_QuestionBeansQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so the parameters set
        // next cannot change a query another thread is running.
        Query<QuestionBean> query = chapterBean_QuestionBeansQuery.forCurrentThread();
        // Index 0 pairs with the Chapter_id condition and index 1 with QuestionTiType, so swapping
        // these calls would compare each value against the other column.
        query.setParameter(0, chapter_id);
        query.setParameter(1, questionTiType);
        // list runs the query and loads every matching row into a list at once, each row built
        // through readEntity.
        return query.list();
    }
}
