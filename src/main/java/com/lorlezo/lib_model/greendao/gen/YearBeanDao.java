/*
 * Maps YearBean objects to rows of the SQLite table YEAR_BEAN through greenDAO's AbstractDao, with
 * a nullable Long "_id" key and thirty TEXT columns. Four places list the columns in the same
 * order: the ordinals in Properties, the column list in createTable, the 1-based parameter indexes
 * in both bindValues methods, and the cursor offsets in both readEntity methods. Writes run entity
 * getters into statement parameters, and reads run cursor columns back into the constructor or
 * into setters. Key handling is spread over readKey, getKey, hasKey and updateKeyAfterInsert. The
 * session given to the constructor is passed to each attached entity.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.tiku.YearBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "YEAR_BEAN".
*/
public class YearBeanDao extends AbstractDao<YearBean, Long> {

    /**
     * Table name used in queries; it must match the quoted name written by hand in createTable and
     * dropTable, since those methods do not read this constant.
     */
    public static final String TABLENAME = "YEAR_BEAN";

    /**
     * Properties of entity YearBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a property name, a primary-key flag and a
         * column name. The ordinal is both the cursor offset used in readEntity and one less than
         * the bind index used in bindValues. Id is the only property flagged as key, and it maps
         * to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Every property from here to Wx_num is a String stored in a TEXT column, so values such
         * as years, counts or durations are kept and compared as text, not as numbers.
         */
        public final static Property Year_id = new Property(1, String.class, "year_id", false, "YEAR_ID");
        public final static Property Year = new Property(2, String.class, "year", false, "YEAR");
        public final static Property Bg_img = new Property(3, String.class, "bg_img", false, "BG_IMG");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property Share_year = new Property(5, String.class, "share_year", false, "SHARE_YEAR");
        public final static Property Alert_title = new Property(6, String.class, "alert_title", false, "ALERT_TITLE");
        public final static Property Alert_content = new Property(7, String.class, "alert_content", false, "ALERT_CONTENT");
        public final static Property Share_title = new Property(8, String.class, "share_title", false, "SHARE_TITLE");
        public final static Property Share_content = new Property(9, String.class, "share_content", false, "SHARE_CONTENT");
        public final static Property Share_img = new Property(10, String.class, "share_img", false, "SHARE_IMG");
        public final static Property Is_unlock = new Property(11, String.class, "is_unlock", false, "IS_UNLOCK");
        public final static Property Unlock_type = new Property(12, String.class, "unlock_type", false, "UNLOCK_TYPE");
        public final static Property Unlock_title = new Property(13, String.class, "unlock_title", false, "UNLOCK_TITLE");
        public final static Property Unlock_head = new Property(14, String.class, "unlock_head", false, "UNLOCK_HEAD");
        public final static Property Unlock_img = new Property(15, String.class, "unlock_img", false, "UNLOCK_IMG");
        public final static Property Unlock_share_url = new Property(16, String.class, "unlock_share_url", false, "UNLOCK_SHARE_URL");
        public final static Property Service_id = new Property(17, String.class, "service_id", false, "SERVICE_ID");
        public final static Property Invite_url = new Property(18, String.class, "invite_url", false, "INVITE_URL");
        public final static Property Invite_num = new Property(19, String.class, "invite_num", false, "INVITE_NUM");
        public final static Property Unlock_invite_num = new Property(20, String.class, "unlock_invite_num", false, "UNLOCK_INVITE_NUM");
        public final static Property Praise_title_a = new Property(21, String.class, "praise_title_a", false, "PRAISE_TITLE_A");
        public final static Property Praise_title_b = new Property(22, String.class, "praise_title_b", false, "PRAISE_TITLE_B");
        /**
         * The camel-case property name becomes the column name QUESTION_TI_KU_TYPE. This column is
         * the second key of the descending index created in createTable.
         */
        public final static Property QuestionTiKuType = new Property(23, String.class, "questionTiKuType", false, "QUESTION_TI_KU_TYPE");
        public final static Property Test_paper = new Property(24, String.class, "test_paper", false, "TEST_PAPER");
        public final static Property Duration = new Property(25, String.class, "duration", false, "DURATION");
        public final static Property Test_title = new Property(26, String.class, "test_title", false, "TEST_TITLE");
        public final static Property Answer_title = new Property(27, String.class, "answer_title", false, "ANSWER_TITLE");
        public final static Property Answer_number = new Property(28, String.class, "answer_number", false, "ANSWER_NUMBER");
        public final static Property Down_time = new Property(29, String.class, "down_time", false, "DOWN_TIME");
        /**
         * Wx_num has ordinal 30, the last one, which gives thirty-one columns in all; bindValues
         * binds up to index 31 to match.
         */
        public final static Property Wx_num = new Property(30, String.class, "wx_num", false, "WX_NUM");
    }

    /**
     * Stays null when the one-argument constructor is used. Otherwise it holds the session that
     * attachEntity hands to each entity.
     */
    private DaoSession daoSession;


    /**
     * Builds the DAO without a session, so daoSession stays null and attachEntity passes null to
     * every entity it attaches.
     */
    public YearBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session both to the base class and to the local field, because attachEntity reads
     * the field and not the base class.
     */
    public YearBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for both the table and the index. With ifNotExists true, both
        // statements do nothing when their object already exists. With false, either statement
        // fails if its object is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the Properties ordinals. The second statement adds an
        // index on YEAR and QUESTION_TI_KU_TYPE, both descending, which serves queries that filter
        // or sort on those two columns. Declaring "_id" as INTEGER PRIMARY KEY makes it the SQLite
        // rowid, so a NULL bound to it on insert gets a new value.
        db.execSQL("CREATE TABLE " + constraint + "\"YEAR_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"YEAR_ID\" TEXT," + // 1: year_id
                "\"YEAR\" TEXT," + // 2: year
                "\"BG_IMG\" TEXT," + // 3: bg_img
                "\"TYPE\" TEXT," + // 4: type
                "\"SHARE_YEAR\" TEXT," + // 5: share_year
                "\"ALERT_TITLE\" TEXT," + // 6: alert_title
                "\"ALERT_CONTENT\" TEXT," + // 7: alert_content
                "\"SHARE_TITLE\" TEXT," + // 8: share_title
                "\"SHARE_CONTENT\" TEXT," + // 9: share_content
                "\"SHARE_IMG\" TEXT," + // 10: share_img
                "\"IS_UNLOCK\" TEXT," + // 11: is_unlock
                "\"UNLOCK_TYPE\" TEXT," + // 12: unlock_type
                "\"UNLOCK_TITLE\" TEXT," + // 13: unlock_title
                "\"UNLOCK_HEAD\" TEXT," + // 14: unlock_head
                "\"UNLOCK_IMG\" TEXT," + // 15: unlock_img
                "\"UNLOCK_SHARE_URL\" TEXT," + // 16: unlock_share_url
                "\"SERVICE_ID\" TEXT," + // 17: service_id
                "\"INVITE_URL\" TEXT," + // 18: invite_url
                "\"INVITE_NUM\" TEXT," + // 19: invite_num
                "\"UNLOCK_INVITE_NUM\" TEXT," + // 20: unlock_invite_num
                "\"PRAISE_TITLE_A\" TEXT," + // 21: praise_title_a
                "\"PRAISE_TITLE_B\" TEXT," + // 22: praise_title_b
                "\"QUESTION_TI_KU_TYPE\" TEXT," + // 23: questionTiKuType
                "\"TEST_PAPER\" TEXT," + // 24: test_paper
                "\"DURATION\" TEXT," + // 25: duration
                "\"TEST_TITLE\" TEXT," + // 26: test_title
                "\"ANSWER_TITLE\" TEXT," + // 27: answer_title
                "\"ANSWER_NUMBER\" TEXT," + // 28: answer_number
                "\"DOWN_TIME\" TEXT," + // 29: down_time
                "\"WX_NUM\" TEXT);"); // 30: wx_num
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_YEAR_BEAN_YEAR_DESC_QUESTION_TI_KU_TYPE_DESC " +
                "ON \"YEAR_BEAN\"" +
                " (\"YEAR\" DESC,\"QUESTION_TI_KU_TYPE\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Drops only the table. Its index is removed along with it by SQLite, so no separate DROP
        // INDEX is needed. With ifExists false, the statement fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YEAR_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills a reused insert or update statement from the entity. Parameter n carries the property
     * with ordinal n-1, so id goes to 1 and wx_num goes to 31. Null fields are skipped, and a
     * skipped parameter is bound as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, YearBean entity) {
        // Clearing first is required because the statement is reused. Without it, a null field
        // would keep the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, which lets the AUTOINCREMENT column choose the key
        // on insert. A set id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String year_id = entity.getYear_id();
        if (year_id != null) {
            stmt.bindString(2, year_id);
        }
 
        // The year column is one of the two indexed columns, so the value bound here decides where
        // the row sorts in that index.
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(3, year);
        }
 
        String bg_img = entity.getBg_img();
        if (bg_img != null) {
            stmt.bindString(4, bg_img);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        String share_year = entity.getShare_year();
        if (share_year != null) {
            stmt.bindString(6, share_year);
        }
 
        String alert_title = entity.getAlert_title();
        if (alert_title != null) {
            stmt.bindString(7, alert_title);
        }
 
        String alert_content = entity.getAlert_content();
        if (alert_content != null) {
            stmt.bindString(8, alert_content);
        }
 
        String share_title = entity.getShare_title();
        if (share_title != null) {
            stmt.bindString(9, share_title);
        }
 
        String share_content = entity.getShare_content();
        if (share_content != null) {
            stmt.bindString(10, share_content);
        }
 
        String share_img = entity.getShare_img();
        if (share_img != null) {
            stmt.bindString(11, share_img);
        }
 
        String is_unlock = entity.getIs_unlock();
        if (is_unlock != null) {
            stmt.bindString(12, is_unlock);
        }
 
        String unlock_type = entity.getUnlock_type();
        if (unlock_type != null) {
            stmt.bindString(13, unlock_type);
        }
 
        String unlock_title = entity.getUnlock_title();
        if (unlock_title != null) {
            stmt.bindString(14, unlock_title);
        }
 
        String unlock_head = entity.getUnlock_head();
        if (unlock_head != null) {
            stmt.bindString(15, unlock_head);
        }
 
        String unlock_img = entity.getUnlock_img();
        if (unlock_img != null) {
            stmt.bindString(16, unlock_img);
        }
 
        String unlock_share_url = entity.getUnlock_share_url();
        if (unlock_share_url != null) {
            stmt.bindString(17, unlock_share_url);
        }
 
        String service_id = entity.getService_id();
        if (service_id != null) {
            stmt.bindString(18, service_id);
        }
 
        String invite_url = entity.getInvite_url();
        if (invite_url != null) {
            stmt.bindString(19, invite_url);
        }
 
        String invite_num = entity.getInvite_num();
        if (invite_num != null) {
            stmt.bindString(20, invite_num);
        }
 
        String unlock_invite_num = entity.getUnlock_invite_num();
        if (unlock_invite_num != null) {
            stmt.bindString(21, unlock_invite_num);
        }
 
        String praise_title_a = entity.getPraise_title_a();
        if (praise_title_a != null) {
            stmt.bindString(22, praise_title_a);
        }
 
        String praise_title_b = entity.getPraise_title_b();
        if (praise_title_b != null) {
            stmt.bindString(23, praise_title_b);
        }
 
        // Bound at index 24 because its ordinal is 23. If a column is inserted before it, this
        // index and all later indexes must shift together.
        String questionTiKuType = entity.getQuestionTiKuType();
        if (questionTiKuType != null) {
            stmt.bindString(24, questionTiKuType);
        }
 
        String test_paper = entity.getTest_paper();
        if (test_paper != null) {
            stmt.bindString(25, test_paper);
        }
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(26, duration);
        }
 
        String test_title = entity.getTest_title();
        if (test_title != null) {
            stmt.bindString(27, test_title);
        }
 
        String answer_title = entity.getAnswer_title();
        if (answer_title != null) {
            stmt.bindString(28, answer_title);
        }
 
        String answer_number = entity.getAnswer_number();
        if (answer_number != null) {
            stmt.bindString(29, answer_number);
        }
 
        String down_time = entity.getDown_time();
        if (down_time != null) {
            stmt.bindString(30, down_time);
        }
 
        // The last parameter. A statement built for a different column count would break the index
        // mapping of this method.
        String wx_num = entity.getWx_num();
        if (wx_num != null) {
            stmt.bindString(31, wx_num);
        }
    }

    /**
     * Same mapping as the DatabaseStatement version, for the plain Android SQLiteStatement. Any
     * change to the columns must be made in both methods, or the two statement paths will write
     * different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, YearBean entity) {
        // As in the other variant, stale bindings from the last entity are cleared so that null
        // fields end up NULL.
        stmt.clearBindings();
 
        // A null id stays unbound, so SQLite assigns the rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String year_id = entity.getYear_id();
        if (year_id != null) {
            stmt.bindString(2, year_id);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(3, year);
        }
 
        String bg_img = entity.getBg_img();
        if (bg_img != null) {
            stmt.bindString(4, bg_img);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        String share_year = entity.getShare_year();
        if (share_year != null) {
            stmt.bindString(6, share_year);
        }
 
        String alert_title = entity.getAlert_title();
        if (alert_title != null) {
            stmt.bindString(7, alert_title);
        }
 
        String alert_content = entity.getAlert_content();
        if (alert_content != null) {
            stmt.bindString(8, alert_content);
        }
 
        String share_title = entity.getShare_title();
        if (share_title != null) {
            stmt.bindString(9, share_title);
        }
 
        String share_content = entity.getShare_content();
        if (share_content != null) {
            stmt.bindString(10, share_content);
        }
 
        String share_img = entity.getShare_img();
        if (share_img != null) {
            stmt.bindString(11, share_img);
        }
 
        String is_unlock = entity.getIs_unlock();
        if (is_unlock != null) {
            stmt.bindString(12, is_unlock);
        }
 
        String unlock_type = entity.getUnlock_type();
        if (unlock_type != null) {
            stmt.bindString(13, unlock_type);
        }
 
        String unlock_title = entity.getUnlock_title();
        if (unlock_title != null) {
            stmt.bindString(14, unlock_title);
        }
 
        String unlock_head = entity.getUnlock_head();
        if (unlock_head != null) {
            stmt.bindString(15, unlock_head);
        }
 
        String unlock_img = entity.getUnlock_img();
        if (unlock_img != null) {
            stmt.bindString(16, unlock_img);
        }
 
        String unlock_share_url = entity.getUnlock_share_url();
        if (unlock_share_url != null) {
            stmt.bindString(17, unlock_share_url);
        }
 
        String service_id = entity.getService_id();
        if (service_id != null) {
            stmt.bindString(18, service_id);
        }
 
        String invite_url = entity.getInvite_url();
        if (invite_url != null) {
            stmt.bindString(19, invite_url);
        }
 
        String invite_num = entity.getInvite_num();
        if (invite_num != null) {
            stmt.bindString(20, invite_num);
        }
 
        String unlock_invite_num = entity.getUnlock_invite_num();
        if (unlock_invite_num != null) {
            stmt.bindString(21, unlock_invite_num);
        }
 
        String praise_title_a = entity.getPraise_title_a();
        if (praise_title_a != null) {
            stmt.bindString(22, praise_title_a);
        }
 
        String praise_title_b = entity.getPraise_title_b();
        if (praise_title_b != null) {
            stmt.bindString(23, praise_title_b);
        }
 
        String questionTiKuType = entity.getQuestionTiKuType();
        if (questionTiKuType != null) {
            stmt.bindString(24, questionTiKuType);
        }
 
        String test_paper = entity.getTest_paper();
        if (test_paper != null) {
            stmt.bindString(25, test_paper);
        }
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(26, duration);
        }
 
        String test_title = entity.getTest_title();
        if (test_title != null) {
            stmt.bindString(27, test_title);
        }
 
        String answer_title = entity.getAnswer_title();
        if (answer_title != null) {
            stmt.bindString(28, answer_title);
        }
 
        String answer_number = entity.getAnswer_number();
        if (answer_number != null) {
            stmt.bindString(29, answer_number);
        }
 
        String down_time = entity.getDown_time();
        if (down_time != null) {
            stmt.bindString(30, down_time);
        }
 
        // Index 31 matches ordinal 30; this is the final parameter of the thirty-one-column row.
        String wx_num = entity.getWx_num();
        if (wx_num != null) {
            stmt.bindString(31, wx_num);
        }
    }

    /**
     * Runs the base-class attach step first, then gives the entity this DAO's session, which is
     * null when the one-argument constructor built the DAO.
     */
    @Override
    protected final void attachEntity(YearBean entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads only the key column at the given offset. It returns null when "_id" is NULL and does
     * not touch the other thirty columns.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from thirty-one consecutive cursor columns starting at offset, and
     * passes them to the constructor in Properties order. A non-zero offset lets this table's
     * columns follow other columns in a joined row. For example, with offset 5, id is read from
     * column 5 and wx_num from column 35. SQL NULL becomes Java null for every field.
     */
    @Override
    public YearBean readEntity(Cursor cursor, int offset) {
        YearBean entity = new YearBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // year_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // year
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bg_img
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // share_year
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // alert_title
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // alert_content
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // share_title
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // share_content
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // share_img
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // is_unlock
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // unlock_type
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // unlock_title
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // unlock_head
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // unlock_img
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // unlock_share_url
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // service_id
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // invite_url
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // invite_num
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // unlock_invite_num
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // praise_title_a
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // praise_title_b
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // questionTiKuType
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // test_paper
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // duration
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // test_title
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // answer_title
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // answer_number
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // down_time
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30) // wx_num
        );
        // The entity is returned as built here; attaching it to the session is left to the caller.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the cursor, including setting a field to
     * null when its column is NULL. No field keeps its old value, and the Java object itself is
     * kept.
     */
    @Override
    public void readEntity(Cursor cursor, YearBean entity, int offset) {
        // The id is overwritten as well, so the row at this cursor position decides the entity's
        // key after the call.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setYear_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBg_img(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShare_year(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAlert_title(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAlert_content(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setShare_title(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setShare_content(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setShare_img(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIs_unlock(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUnlock_type(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUnlock_title(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUnlock_head(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUnlock_img(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUnlock_share_url(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setService_id(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setInvite_url(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setInvite_num(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setUnlock_invite_num(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setPraise_title_a(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPraise_title_b(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setQuestionTiKuType(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setTest_paper(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setDuration(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setTest_title(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setAnswer_title(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setAnswer_number(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setDown_time(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        // The last column read, at offset + 30, matches ordinal 30 in Properties.
        entity.setWx_num(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
     }
    
    /**
     * Stores the rowid SQLite returned for the insert as the entity's id. Because "_id" is INTEGER
     * PRIMARY KEY, the rowid and the key are the same value. The same number is returned boxed as
     * the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(YearBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Tolerates a null entity and returns null for it. For an entity never inserted and given no
     * id, it also returns null.
     */
    @Override
    public Long getKey(YearBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Reports false for an entity whose id is unset, such as one built but not yet inserted.
     * Unlike getKey, it reads the entity without a null check, so the caller must pass a non-null
     * entity.
     */
    @Override
    public boolean hasKey(YearBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells the base class that entities of this type can be changed in place. The
     * two-argument readEntity above depends on that, since it refills an existing object instead
     * of building a new one.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
