/*
 * Lazily opens one greenDAO database on the application context. The session getter and every DAO
 * getter are served from that single cached DaoSession, so they all work on the same database.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.greendao.gen.DaoMaster
import com.lorlezo.lib_model.greendao.gen.DaoSession

/**
 * Opens the app's question-bank database once and hands out its session and DAOs.
 */
object SqLiteHelper {
    /**
     * Changing this name makes the app open a different, empty database file.
     */
    private const val DB_NAME = "tiku_online.db"

    /**
     * Built and opened writable on the first call to any getter, so that first call does the disk
     * work.
     */
    private val daoSession: DaoSession by lazy {
        DaoMaster(DaoMaster.DevOpenHelper(BaseApplication.context(), DB_NAME).writableDb).newSession()
    }

    @JvmStatic
    fun getTiKuOnlineDaoSession(): DaoSession = daoSession

    @JvmStatic
    fun getTiKuOnlineDao() = daoSession.tiKuOnlineTabInfoDao

    @JvmStatic
    fun getRDAnswerCacheBeanDao() = daoSession.getRDUserAnswerCacheBeanDao()

    @JvmStatic
    fun getTCAnswerCacheBeanDao() = daoSession.getTCUserAnswerCacheBeanDao()

    @JvmStatic
    fun getAnswerByDayCacheBeanDao() = daoSession.answerByDayCacheBeanDao

    @JvmStatic
    fun getWrongAnswerByDayCacheBeanDao() = daoSession.wrongAnswerByDayCacheBeanDao

    @JvmStatic
    fun getVodUACacheBeanDao() = daoSession.vodUACacheBeanDao

    @JvmStatic
    fun getCacheVideoBeanDao() = daoSession.cacheVideoBeanDao

    @JvmStatic
    fun getVideoCHBeanDao() = daoSession.videoCateHistoryBeanDao
}
