/*
 * Handles a Boolean signal by running, for each cached online answer in a fixed list, a delete of
 * its stored row followed by SubmitAnswerHelper.changeDayAnswer. The Boolean value is not read, so
 * any emission triggers the whole list.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.greendao.gen.OnlineUserAnswerCacheBeanDao

import io.reactivex.functions.Consumer

/**
 * Only the secondary constructor can set subList and tabKey, because the no-arg constructor is
 * private.
 */
class SubmitAllAnswerSaveStep private constructor() : Consumer<Boolean> {

    private lateinit var subList: List<OnlineUserAnswerCacheBean>
    private lateinit var tabKey: String

    constructor(subList: List<OnlineUserAnswerCacheBean>, tabKey: String) : this() {
        this.subList = subList
        this.tabKey = tabKey
    }

    override fun accept(it: Boolean) {
        for (cache in subList) {
            // The where conditions are combined with AND across app id, type, user, tab key and
            // question id, and matching rows are deleted without detaching loaded entities.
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
