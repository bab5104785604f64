/*
 * Handles each cached online answer in a fixed list when any upstream value arrives. For each
 * cache row it deletes the matching stored answer row, then passes the cached bean to
 * SubmitAnswerHelper.changeDayAnswer under this step's tabKey. The emitted value itself is
 * ignored, so the work depends only on the list given at construction.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.greendao.gen.OnlineUserAnswerCacheBeanDao

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/**
 * The no-arg constructor is private, so the lateinit fields can only be set through the secondary
 * constructor, which calls this() and then assigns every field.
 */
class SubmitAllAnswerDeleteStep private constructor() : Consumer<Any> {
    private lateinit var subList: List<OnlineUserAnswerCacheBean>
    private lateinit var tabKey: String
    private lateinit var appId: String
    private lateinit var questionTiType: String
    private lateinit var userId: String
    private lateinit var compositeDisposable: CompositeDisposable
    private var tempWrongRemoveCount: Int =  0

    constructor(
        subList: List<OnlineUserAnswerCacheBean>, tabKey: String,
        tempWrongRemoveCount: Int, compositeDisposable: CompositeDisposable, appId: String,
        questionTiType: String, userId: String
    ) : this() {
        this.subList = subList
        this.tabKey = tabKey
        this.tempWrongRemoveCount = tempWrongRemoveCount
        this.compositeDisposable = compositeDisposable
        this.appId = appId
        this.questionTiType = questionTiType
        this.userId = userId
    }

    /**
     * Rows are handled one by one, deleting first and then tallying, so a failure partway leaves
     * earlier rows already deleted and counted.
     */
    override fun accept(it: Any) {
        for (cache in subList) {
            // The five where conditions are combined with AND, so only rows matching app id, type,
            // user, tab key and question id are removed. The delete runs as SQL without detaching
            // entities that the DAO session has already loaded.
            SqLiteHelper
                .getTiKuOnlineDaoSession()
                .onlineUserAnswerCacheBeanDao
                .queryBuilder()
                .where(
                    OnlineUserAnswerCacheBeanDao.Properties.App_id.eq(cache.app_id),
                    OnlineUserAnswerCacheBeanDao.Properties.App_type.eq(cache.question_ti_type),
                    OnlineUserAnswerCacheBeanDao.Properties.User_id.eq(cache.user_id),
                    OnlineUserAnswerCacheBeanDao.Properties.Tab_key.eq(cache.tab_key),
                    OnlineUserAnswerCacheBeanDao.Properties.Question_id.eq(cache.question_id)
                ).buildDelete().executeDeleteWithoutDetachingEntities()
            //计算数据

            SubmitAnswerHelper.changeDayAnswer(
                tabKey,
                cache.tab_type,
                cache
            )
        }
    }
}
