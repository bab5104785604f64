/*
 * Maps TestCenterBean objects to rows of the SQLite table TEST_CENTER_BEAN through greenDAO's
 * AbstractDao, which drives inserts, loads, updates and deletes by calling the hooks defined here.
 * Properties fixes each field's ordinal and column name. That ordinal is the column's position in
 * createTable, the bind index minus one in both bindValues overloads, and the cursor offset in
 * both readEntity methods, so all of them must change together. A Long keyId stored in the _id
 * column is the primary key and is filled in by updateKeyAfterInsert after an insert. The
 * DaoSession given at construction is handed to each entity passed through attachEntity.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.tiku.TestCenterBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TEST_CENTER_BEAN".
*/
public class TestCenterBeanDao extends AbstractDao<TestCenterBean, Long> {

    /**
     * Name used by callers and query code; the SQL in createTable and dropTable spells the same
     * name out in its own string literals, so a rename has to touch both places.
     */
    public static final String TABLENAME = "TEST_CENTER_BEAN";

    /**
     * Properties of entity TestCenterBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key (fourth argument true); it maps the Long keyId
         * to the _id column, which createTable declares INTEGER PRIMARY KEY AUTOINCREMENT. The
         * first argument is the ordinal used as the cursor offset and as the bind index minus one.
         */
        public final static Property KeyId = new Property(0, Long.class, "keyId", true, "_id");
        /**
         * Ordinals 1 to 31 are all String fields stored in TEXT columns. Each column name is the
         * field name upper-cased, with camel case split by an underscore, so questionType becomes
         * QUESTION_TYPE. This id is a separate column from keyId, and no constraint in this table
         * makes it unique.
         */
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        /**
         * Chapter_id and QuestionType together form the unique index built in createTable. A query
         * such as Chapter_id.eq(c) combined with QuestionType.eq(q) therefore matches at most one
         * row when both values are non-null.
         */
        public final static Property Chapter_id = new Property(2, String.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Service_id = new Property(4, String.class, "service_id", false, "SERVICE_ID");
        public final static Property Share_type = new Property(5, String.class, "share_type", false, "SHARE_TYPE");
        public final static Property Share_desc = new Property(6, String.class, "share_desc", false, "SHARE_DESC");
        public final static Property Share_header = new Property(7, String.class, "share_header", false, "SHARE_HEADER");
        public final static Property Share_url = new Property(8, String.class, "share_url", false, "SHARE_URL");
        public final static Property Share_img = new Property(9, String.class, "share_img", false, "SHARE_IMG");
        /**
         * Sort, like the count-like fields Total_num and Ready_num, is a TEXT column, so ordering
         * by it compares strings: "10" sorts before "9".
         */
        public final static Property Sort = new Property(10, String.class, "sort", false, "SORT");
        public final static Property Total_num = new Property(11, String.class, "total_num", false, "TOTAL_NUM");
        public final static Property Share_title = new Property(12, String.class, "share_title", false, "SHARE_TITLE");
        public final static Property Share_button = new Property(13, String.class, "share_button", false, "SHARE_BUTTON");
        public final static Property Layer = new Property(14, String.class, "layer", false, "LAYER");
        public final static Property Ready_num = new Property(15, String.class, "ready_num", false, "READY_NUM");
        /**
         * Second column of the unique index, paired with Chapter_id.
         */
        public final static Property QuestionType = new Property(16, String.class, "questionType", false, "QUESTION_TYPE");
        public final static Property Is_unlock = new Property(17, String.class, "is_unlock", false, "IS_UNLOCK");
        public final static Property Unlock_type = new Property(18, String.class, "unlock_type", false, "UNLOCK_TYPE");
        public final static Property Unlock_img = new Property(19, String.class, "unlock_img", false, "UNLOCK_IMG");
        public final static Property Unlock_share_url = new Property(20, String.class, "unlock_share_url", false, "UNLOCK_SHARE_URL");
        public final static Property Unlock_title = new Property(21, String.class, "unlock_title", false, "UNLOCK_TITLE");
        public final static Property Unlock_head = new Property(22, String.class, "unlock_head", false, "UNLOCK_HEAD");
        public final static Property Praise_title_a = new Property(23, String.class, "praise_title_a", false, "PRAISE_TITLE_A");
        public final static Property Praise_title_b = new Property(24, String.class, "praise_title_b", false, "PRAISE_TITLE_B");
        public final static Property Unlock_invite_num = new Property(25, String.class, "unlock_invite_num", false, "UNLOCK_INVITE_NUM");
        public final static Property Invite_num = new Property(26, String.class, "invite_num", false, "INVITE_NUM");
        public final static Property Invite_url = new Property(27, String.class, "invite_url", false, "INVITE_URL");
        public final static Property Wrong_ready_num = new Property(28, String.class, "wrong_ready_num", false, "WRONG_READY_NUM");
        public final static Property Right_ready_num = new Property(29, String.class, "right_ready_num", false, "RIGHT_READY_NUM");
        public final static Property Down_time = new Property(30, String.class, "down_time", false, "DOWN_TIME");
        /**
         * Ordinal 31 is the highest, so one entity spans 32 columns, from offset to offset+31 in a
         * cursor.
         */
        public final static Property Wx_num = new Property(31, String.class, "wx_num", false, "WX_NUM");
    }

    /**
     * Set only by the two-argument constructor and stamped onto entities in attachEntity; it stays
     * null when the one-argument constructor is used.
     */
    private DaoSession daoSession;


    /**
     * Builds the DAO without a session, so attachEntity will later hand each entity a null
     * session.
     */
    public TestCenterBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own reference to the session because attachEntity needs it to call __setDaoSession
     * on each attached entity.
     */
    public TestCenterBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // One prefix serves both statements, so with ifNotExists true neither the table creation
        // nor the index creation fails when they already exist. For example, true produces CREATE
        // TABLE IF NOT EXISTS "TEST_CENTER_BEAN" and CREATE UNIQUE INDEX IF NOT EXISTS IDX_...,
        // while false leaves both unguarded.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here follows the Properties ordinals noted in the trailing comments. The
        // table is created before the index, because the index statement refers to it. The unique
        // index on CHAPTER_ID and QUESTION_TYPE rejects a second row with the same pair of
        // non-null values, so a plain insert of such a duplicate fails. SQLite treats NULLs as
        // distinct, so rows with a null chapter_id or questionType never collide.
        db.execSQL("CREATE TABLE " + constraint + "\"TEST_CENTER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: keyId
                "\"ID\" TEXT," + // 1: id
                "\"CHAPTER_ID\" TEXT," + // 2: chapter_id
                "\"TITLE\" TEXT," + // 3: title
                "\"SERVICE_ID\" TEXT," + // 4: service_id
                "\"SHARE_TYPE\" TEXT," + // 5: share_type
                "\"SHARE_DESC\" TEXT," + // 6: share_desc
                "\"SHARE_HEADER\" TEXT," + // 7: share_header
                "\"SHARE_URL\" TEXT," + // 8: share_url
                "\"SHARE_IMG\" TEXT," + // 9: share_img
                "\"SORT\" TEXT," + // 10: sort
                "\"TOTAL_NUM\" TEXT," + // 11: total_num
                "\"SHARE_TITLE\" TEXT," + // 12: share_title
                "\"SHARE_BUTTON\" TEXT," + // 13: share_button
                "\"LAYER\" TEXT," + // 14: layer
                "\"READY_NUM\" TEXT," + // 15: ready_num
                "\"QUESTION_TYPE\" TEXT," + // 16: questionType
                "\"IS_UNLOCK\" TEXT," + // 17: is_unlock
                "\"UNLOCK_TYPE\" TEXT," + // 18: unlock_type
                "\"UNLOCK_IMG\" TEXT," + // 19: unlock_img
                "\"UNLOCK_SHARE_URL\" TEXT," + // 20: unlock_share_url
                "\"UNLOCK_TITLE\" TEXT," + // 21: unlock_title
                "\"UNLOCK_HEAD\" TEXT," + // 22: unlock_head
                "\"PRAISE_TITLE_A\" TEXT," + // 23: praise_title_a
                "\"PRAISE_TITLE_B\" TEXT," + // 24: praise_title_b
                "\"UNLOCK_INVITE_NUM\" TEXT," + // 25: unlock_invite_num
                "\"INVITE_NUM\" TEXT," + // 26: invite_num
                "\"INVITE_URL\" TEXT," + // 27: invite_url
                "\"WRONG_READY_NUM\" TEXT," + // 28: wrong_ready_num
                "\"RIGHT_READY_NUM\" TEXT," + // 29: right_ready_num
                "\"DOWN_TIME\" TEXT," + // 30: down_time
                "\"WX_NUM\" TEXT);"); // 31: wx_num
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_TEST_CENTER_BEAN_CHAPTER_ID_DESC_QUESTION_TYPE_DESC" +
                " ON \"TEST_CENTER_BEAN\"" +
                " (\"CHAPTER_ID\" DESC,\"QUESTION_TYPE\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also drops its unique index. With ifExists false, dropping
        // a table that is missing makes execSQL raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEST_CENTER_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills a statement prepared by AbstractDao, through greenDAO's DatabaseStatement wrapper.
     * Parameter n receives the property with ordinal n-1, so keyId goes to 1 and wx_num to 32.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TestCenterBean entity) {
        // Clearing first is needed when a statement is reused: a field skipped below because it is
        // null would otherwise keep the value bound for the previous entity instead of becoming
        // SQL NULL.
        stmt.clearBindings();
 
        // A null keyId leaves parameter 1 as NULL, so AUTOINCREMENT picks a fresh _id on insert. A
        // non-null keyId inserts the row under exactly that key.
        Long keyId = entity.getKeyId();
        if (keyId != null) {
            stmt.bindLong(1, keyId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        // chapter_id (bound at 3) and questionType (bound at 17) are the pair checked by the
        // unique index.
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(3, chapter_id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String service_id = entity.getService_id();
        if (service_id != null) {
            stmt.bindString(5, service_id);
        }
 
        String share_type = entity.getShare_type();
        if (share_type != null) {
            stmt.bindString(6, share_type);
        }
 
        String share_desc = entity.getShare_desc();
        if (share_desc != null) {
            stmt.bindString(7, share_desc);
        }
 
        String share_header = entity.getShare_header();
        if (share_header != null) {
            stmt.bindString(8, share_header);
        }
 
        String share_url = entity.getShare_url();
        if (share_url != null) {
            stmt.bindString(9, share_url);
        }
 
        String share_img = entity.getShare_img();
        if (share_img != null) {
            stmt.bindString(10, share_img);
        }
 
        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(11, sort);
        }
 
        String total_num = entity.getTotal_num();
        if (total_num != null) {
            stmt.bindString(12, total_num);
        }
 
        String share_title = entity.getShare_title();
        if (share_title != null) {
            stmt.bindString(13, share_title);
        }
 
        String share_button = entity.getShare_button();
        if (share_button != null) {
            stmt.bindString(14, share_button);
        }
 
        String layer = entity.getLayer();
        if (layer != null) {
            stmt.bindString(15, layer);
        }
 
        String ready_num = entity.getReady_num();
        if (ready_num != null) {
            stmt.bindString(16, ready_num);
        }
 
        // Index 17 is ordinal 16 plus one. If this index or the chapter_id index drifted, the
        // unique index would be checked against the wrong values.
        String questionType = entity.getQuestionType();
        if (questionType != null) {
            stmt.bindString(17, questionType);
        }
 
        String is_unlock = entity.getIs_unlock();
        if (is_unlock != null) {
            stmt.bindString(18, is_unlock);
        }
 
        String unlock_type = entity.getUnlock_type();
        if (unlock_type != null) {
            stmt.bindString(19, unlock_type);
        }
 
        String unlock_img = entity.getUnlock_img();
        if (unlock_img != null) {
            stmt.bindString(20, unlock_img);
        }
 
        String unlock_share_url = entity.getUnlock_share_url();
        if (unlock_share_url != null) {
            stmt.bindString(21, unlock_share_url);
        }
 
        String unlock_title = entity.getUnlock_title();
        if (unlock_title != null) {
            stmt.bindString(22, unlock_title);
        }
 
        String unlock_head = entity.getUnlock_head();
        if (unlock_head != null) {
            stmt.bindString(23, unlock_head);
        }
 
        String praise_title_a = entity.getPraise_title_a();
        if (praise_title_a != null) {
            stmt.bindString(24, praise_title_a);
        }
 
        String praise_title_b = entity.getPraise_title_b();
        if (praise_title_b != null) {
            stmt.bindString(25, praise_title_b);
        }
 
        String unlock_invite_num = entity.getUnlock_invite_num();
        if (unlock_invite_num != null) {
            stmt.bindString(26, unlock_invite_num);
        }
 
        String invite_num = entity.getInvite_num();
        if (invite_num != null) {
            stmt.bindString(27, invite_num);
        }
 
        String invite_url = entity.getInvite_url();
        if (invite_url != null) {
            stmt.bindString(28, invite_url);
        }
 
        String wrong_ready_num = entity.getWrong_ready_num();
        if (wrong_ready_num != null) {
            stmt.bindString(29, wrong_ready_num);
        }
 
        String right_ready_num = entity.getRight_ready_num();
        if (right_ready_num != null) {
            stmt.bindString(30, right_ready_num);
        }
 
        String down_time = entity.getDown_time();
        if (down_time != null) {
            stmt.bindString(31, down_time);
        }
 
        // Last field, at index 32, matching the 32 columns of createTable. Adding a column means
        // adding a binding here, in the SQLiteStatement overload and in both readEntity methods.
        String wx_num = entity.getWx_num();
        if (wx_num != null) {
            stmt.bindString(32, wx_num);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, but applied to Android's SQLiteStatement
     * directly. Both overloads must use identical indices, or rows written through one path will
     * read back with their values shifted.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TestCenterBean entity) {
        // Reset for the same reason as in the other overload: a null field must end up as NULL,
        // not as a leftover value.
        stmt.clearBindings();
 
        // Same rule as the other overload: a null keyId lets SQLite assign _id on insert.
        Long keyId = entity.getKeyId();
        if (keyId != null) {
            stmt.bindLong(1, keyId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(3, chapter_id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String service_id = entity.getService_id();
        if (service_id != null) {
            stmt.bindString(5, service_id);
        }
 
        String share_type = entity.getShare_type();
        if (share_type != null) {
            stmt.bindString(6, share_type);
        }
 
        String share_desc = entity.getShare_desc();
        if (share_desc != null) {
            stmt.bindString(7, share_desc);
        }
 
        String share_header = entity.getShare_header();
        if (share_header != null) {
            stmt.bindString(8, share_header);
        }
 
        String share_url = entity.getShare_url();
        if (share_url != null) {
            stmt.bindString(9, share_url);
        }
 
        String share_img = entity.getShare_img();
        if (share_img != null) {
            stmt.bindString(10, share_img);
        }
 
        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(11, sort);
        }
 
        String total_num = entity.getTotal_num();
        if (total_num != null) {
            stmt.bindString(12, total_num);
        }
 
        String share_title = entity.getShare_title();
        if (share_title != null) {
            stmt.bindString(13, share_title);
        }
 
        String share_button = entity.getShare_button();
        if (share_button != null) {
            stmt.bindString(14, share_button);
        }
 
        String layer = entity.getLayer();
        if (layer != null) {
            stmt.bindString(15, layer);
        }
 
        String ready_num = entity.getReady_num();
        if (ready_num != null) {
            stmt.bindString(16, ready_num);
        }
 
        String questionType = entity.getQuestionType();
        if (questionType != null) {
            stmt.bindString(17, questionType);
        }
 
        String is_unlock = entity.getIs_unlock();
        if (is_unlock != null) {
            stmt.bindString(18, is_unlock);
        }
 
        String unlock_type = entity.getUnlock_type();
        if (unlock_type != null) {
            stmt.bindString(19, unlock_type);
        }
 
        String unlock_img = entity.getUnlock_img();
        if (unlock_img != null) {
            stmt.bindString(20, unlock_img);
        }
 
        String unlock_share_url = entity.getUnlock_share_url();
        if (unlock_share_url != null) {
            stmt.bindString(21, unlock_share_url);
        }
 
        String unlock_title = entity.getUnlock_title();
        if (unlock_title != null) {
            stmt.bindString(22, unlock_title);
        }
 
        String unlock_head = entity.getUnlock_head();
        if (unlock_head != null) {
            stmt.bindString(23, unlock_head);
        }
 
        String praise_title_a = entity.getPraise_title_a();
        if (praise_title_a != null) {
            stmt.bindString(24, praise_title_a);
        }
 
        String praise_title_b = entity.getPraise_title_b();
        if (praise_title_b != null) {
            stmt.bindString(25, praise_title_b);
        }
 
        String unlock_invite_num = entity.getUnlock_invite_num();
        if (unlock_invite_num != null) {
            stmt.bindString(26, unlock_invite_num);
        }
 
        String invite_num = entity.getInvite_num();
        if (invite_num != null) {
            stmt.bindString(27, invite_num);
        }
 
        String invite_url = entity.getInvite_url();
        if (invite_url != null) {
            stmt.bindString(28, invite_url);
        }
 
        String wrong_ready_num = entity.getWrong_ready_num();
        if (wrong_ready_num != null) {
            stmt.bindString(29, wrong_ready_num);
        }
 
        String right_ready_num = entity.getRight_ready_num();
        if (right_ready_num != null) {
            stmt.bindString(30, right_ready_num);
        }
 
        String down_time = entity.getDown_time();
        if (down_time != null) {
            stmt.bindString(31, down_time);
        }
 
        // Index 32 here as well, kept in step with the other overload and with offset+31 in
        // readEntity.
        String wx_num = entity.getWx_num();
        if (wx_num != null) {
            stmt.bindString(32, wx_num);
        }
    }

    /**
     * After the base class attaches the entity, this hands it this DAO's session through
     * __setDaoSession. The session is null if the one-argument constructor built this DAO.
     */
    @Override
    protected final void attachEntity(TestCenterBean entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, hence offset+0. isNull is checked
        // first because getLong cannot express NULL, so a NULL _id yields null rather than a
        // number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TestCenterBean readEntity(Cursor cursor, int offset) {
        // offset lets the entity's 32 columns start anywhere in the row: 0 for a plain load, or
        // after other columns in a wider query. With offset 5, keyId is read from column 5 and
        // wx_num from column 36. The argument order must match the TestCenterBean constructor's
        // parameter order and the Properties ordinals.
        TestCenterBean entity = new TestCenterBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // keyId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chapter_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // service_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // share_type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // share_desc
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // share_header
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // share_url
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // share_img
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // sort
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // total_num
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // share_title
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // share_button
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // layer
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // ready_num
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // questionType
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // is_unlock
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // unlock_type
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // unlock_img
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // unlock_share_url
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // unlock_title
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // unlock_head
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // praise_title_a
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // praise_title_b
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // unlock_invite_num
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // invite_num
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // invite_url
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // wrong_ready_num
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // right_ready_num
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // down_time
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31) // wx_num
        );
        // Returns a fresh instance built purely from the cursor row; this method does not attach
        // it.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TestCenterBean entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same offsets as the
        // constructor-based readEntity. A NULL column sets its field to null, so no earlier value
        // survives.
        entity.setKeyId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChapter_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setService_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShare_type(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setShare_desc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setShare_header(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setShare_url(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setShare_img(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSort(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTotal_num(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setShare_title(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setShare_button(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLayer(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setReady_num(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setQuestionType(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setIs_unlock(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUnlock_type(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setUnlock_img(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setUnlock_share_url(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setUnlock_title(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setUnlock_head(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setPraise_title_a(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setPraise_title_b(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setUnlock_invite_num(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setInvite_num(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setInvite_url(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setWrong_ready_num(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setRight_ready_num(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setDown_time(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        // Last column, offset+31, the same as the final constructor argument in the other
        // readEntity.
        entity.setWx_num(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TestCenterBean entity, long rowId) {
        // rowId is the value SQLite assigned on insert. Because _id is declared INTEGER PRIMARY
        // KEY, it is the rowid itself, so copying it into keyId gives the entity its real key. For
        // example, an insert with a null keyId that lands as row 7 leaves keyId equal to 7.
        entity.setKeyId(rowId);
        // The returned key is the one AbstractDao attaches the inserted entity under.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TestCenterBean entity) {
        // A null entity yields a null key instead of throwing; otherwise the result is whatever
        // keyId currently holds.
        if(entity != null) {
            return entity.getKeyId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TestCenterBean entity) {
        // Unlike getKey, this reads the entity directly, so the entity passed in must be non-null.
        // A null keyId reports that the row has no key yet.
        return entity.getKeyId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update statements for this entity type. Those
        // statements bind the fields through bindValues and select the row by its keyId.
        return true;
    }
    
}
