/*
 * On a successful real-question commit, ignores the returned list and posts the string
 * refresh_tc_question_real on the default EventBus for any subscriber of that event.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import com.lorlezo.lib_model.bean.tiku.QuestionBean
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

/**
 * 真题提交成功后刷新的消费者。
 */
object RealCommitRefreshConsumer : Consumer<List<QuestionBean>> {
    override fun accept(t: List<QuestionBean>) {
        EventBus.getDefault().post("refresh_tc_question_real")
    }
}
