/*
 * Turns a saved question record into an answer cache: record_str is parsed as JSON into
 * OnlineUserAnswerCacheBean and passed to the listener.
 */
package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.GsonUtils
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.QuestionRecordBean

import io.reactivex.functions.Consumer

class QuestionRecordConsumer<T>(private val listener:(OnlineUserAnswerCacheBean)->Unit) : Consumer<QuestionRecordBean> {
    override fun accept(data: QuestionRecordBean?) {
        try {
            // The type check also screens out null, so a null record never reaches the listener;
            // any exception, including one from the listener, is only printed.
            if (data is QuestionRecordBean) {
                val bean = GsonUtils.fromJson<OnlineUserAnswerCacheBean>(
                        data.record_str,
                        GsonUtils.getType(OnlineUserAnswerCacheBean::class.java))
                listener.invoke(bean)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
