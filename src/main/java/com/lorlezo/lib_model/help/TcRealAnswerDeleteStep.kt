/*
 * Handles the cached answers given at construction when any value arrives. For each answer it
 * deletes the stored row, then updates the day tally through SubmitAnswerHelper.changeTCDayAnswer.
 * The emitted value is ignored.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.tiku.TCUserAnswerCacheBean
import com.lorlezo.lib_model.greendao.gen.TCUserAnswerCacheBeanDao

import io.reactivex.functions.Consumer

class TcRealAnswerDeleteStep (private val list : List<TCUserAnswerCacheBean>,
                              private val appType: String,private val tabKey: String,
                              private val tabType:String) : Consumer<Any> {
    override fun accept(it: Any) {
        // let only renames the element to user. Each row is deleted before its tally, and the
        // tally uses this step's appType, tabKey and tabType rather than values from the bean.
        for (tcUserAnswerCacheBean in list) {
            tcUserAnswerCacheBean.let { user ->
                SqLiteHelper.getTCAnswerCacheBeanDao().queryBuilder()
                    .where(
                        TCUserAnswerCacheBeanDao.Properties.User_id.eq(user.user_id),
                        TCUserAnswerCacheBeanDao.Properties.Sheet_id.eq(user.sheet_id),
                        TCUserAnswerCacheBeanDao.Properties.Point_id.eq(user.point_id),
                        TCUserAnswerCacheBeanDao.Properties.Question_id.eq(user.question_id),
                        TCUserAnswerCacheBeanDao.Properties.App_type.eq(user.app_type)
                    ).buildDelete().executeDeleteWithoutDetachingEntities()
                //计算数据
                SubmitAnswerHelper.changeTCDayAnswer(
                    appType,
                    tabKey,
                    tabType,
                    user
                )
            }
        }
    }
}
