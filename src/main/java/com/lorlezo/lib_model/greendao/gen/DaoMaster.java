/*
 * Central registry for schema version 1. Its static helpers create or drop all twenty tables by
 * calling each DAO's createTable or dropTable, its constructor registers the same twenty DAO
 * classes so the base class builds one DaoConfig per table in daoConfigMap, and newSession passes
 * that map to a DaoSession. The nested helpers tie this into Android's open and upgrade lifecycle:
 * a new database gets every table, and DevOpenHelper rebuilds on a version change. A DAO added to
 * the schema must appear in all three lists.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Given to both the base class and the open helper, which compares it with the version stored
     * in the database file. Raising it to 2, for example, makes DevOpenHelper.onUpgrade run with
     * oldVersion 1 and newVersion 2.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call runs its own CREATE statements. With ifNotExists false, a table that already
        // exists makes execSQL throw, and none of the tables listed after it are created.
        VideoCateHistoryBeanDao.createTable(db, ifNotExists);
        VideoSpeedOfProgressBeanDao.createTable(db, ifNotExists);
        CacheVideoBeanDao.createTable(db, ifNotExists);
        TiKuOnlineTabInfoDao.createTable(db, ifNotExists);
        AnswerByDayCacheBeanDao.createTable(db, ifNotExists);
        ChapterBeanDao.createTable(db, ifNotExists);
        ChapterYearListBeanDao.createTable(db, ifNotExists);
        ENUserAnswerCacheBeanDao.createTable(db, ifNotExists);
        MaterialsBeanDao.createTable(db, ifNotExists);
        OnlineUserAnswerCacheBeanDao.createTable(db, ifNotExists);
        OptionBeanDao.createTable(db, ifNotExists);
        QuestionBeanDao.createTable(db, ifNotExists);
        QuestionTypeBeanDao.createTable(db, ifNotExists);
        RDUserAnswerCacheBeanDao.createTable(db, ifNotExists);
        TCUserAnswerCacheBeanDao.createTable(db, ifNotExists);
        TestCenterBeanDao.createTable(db, ifNotExists);
        VodUACacheBeanDao.createTable(db, ifNotExists);
        WrongAnswerByDayCacheBeanDao.createTable(db, ifNotExists);
        YearBeanDao.createTable(db, ifNotExists);
        YearUnitBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Passing true skips tables that do not exist instead of failing, and each drop also
        // removes that table's indexes.
        VideoCateHistoryBeanDao.dropTable(db, ifExists);
        VideoSpeedOfProgressBeanDao.dropTable(db, ifExists);
        CacheVideoBeanDao.dropTable(db, ifExists);
        TiKuOnlineTabInfoDao.dropTable(db, ifExists);
        AnswerByDayCacheBeanDao.dropTable(db, ifExists);
        ChapterBeanDao.dropTable(db, ifExists);
        ChapterYearListBeanDao.dropTable(db, ifExists);
        ENUserAnswerCacheBeanDao.dropTable(db, ifExists);
        MaterialsBeanDao.dropTable(db, ifExists);
        OnlineUserAnswerCacheBeanDao.dropTable(db, ifExists);
        OptionBeanDao.dropTable(db, ifExists);
        QuestionBeanDao.dropTable(db, ifExists);
        QuestionTypeBeanDao.dropTable(db, ifExists);
        RDUserAnswerCacheBeanDao.dropTable(db, ifExists);
        TCUserAnswerCacheBeanDao.dropTable(db, ifExists);
        TestCenterBeanDao.dropTable(db, ifExists);
        VodUACacheBeanDao.dropTable(db, ifExists);
        WrongAnswerByDayCacheBeanDao.dropTable(db, ifExists);
        YearBeanDao.dropTable(db, ifExists);
        YearUnitBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's StandardDatabase adapter and then uses the same
        // registration path as the Database constructor.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The base class stores db and the version, and each registerDaoClass call below adds one
        // DaoConfig to daoConfigMap, which every session created later reads.
        super(db, SCHEMA_VERSION);
        registerDaoClass(VideoCateHistoryBeanDao.class);
        registerDaoClass(VideoSpeedOfProgressBeanDao.class);
        registerDaoClass(CacheVideoBeanDao.class);
        registerDaoClass(TiKuOnlineTabInfoDao.class);
        registerDaoClass(AnswerByDayCacheBeanDao.class);
        registerDaoClass(ChapterBeanDao.class);
        registerDaoClass(ChapterYearListBeanDao.class);
        registerDaoClass(ENUserAnswerCacheBeanDao.class);
        registerDaoClass(MaterialsBeanDao.class);
        registerDaoClass(OnlineUserAnswerCacheBeanDao.class);
        registerDaoClass(OptionBeanDao.class);
        registerDaoClass(QuestionBeanDao.class);
        registerDaoClass(QuestionTypeBeanDao.class);
        registerDaoClass(RDUserAnswerCacheBeanDao.class);
        registerDaoClass(TCUserAnswerCacheBeanDao.class);
        registerDaoClass(TestCenterBeanDao.class);
        registerDaoClass(VodUACacheBeanDao.class);
        registerDaoClass(WrongAnswerByDayCacheBeanDao.class);
        registerDaoClass(YearBeanDao.class);
        registerDaoClass(YearUnitBeanDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches entities by key within one session, so loading the same id twice
        // returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick another scope, such as IdentityScopeType.None, under which each
        // load builds a new entity.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, CursorFactory factory) {
            // Passing SCHEMA_VERSION lets the platform decide whether to call onCreate for a new
            // file or onUpgrade for an older version.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // onCreate runs only when the database file is first created, so no table exists yet
            // and false is enough.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, null);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Ignores oldVersion and newVersion, drops with ifExists true so that missing tables
            // do not fail, and then calls onCreate for empty tables, which loses every stored row.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
