/*
 * Handles the merged answer-card result that a question-number tap produces. It converts the
 * returned list into question objects using the tapped question's type, app and user. If any
 * questions come back, it stores them with the materials in QuestionConstants and opens the detail
 * route; otherwise it shows a not-found toast.
 */
package com.lorlezo.module_tiku_online.widget.detail

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionNumberBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.TransUtils
import io.reactivex.functions.Consumer

class AnswerCardConsumer(
    private val question: QuestionBean,
    private val listener: NumberTagClickListener,
    private val numberBean: OnlineQuestionNumberBean
) : Consumer<TiKuOnlineAnswerCardBean> {
    override fun accept(bean: TiKuOnlineAnswerCardBean?) {
        // This runs first, so the next number tag can be tapped whatever the outcome;
        // NumberTagClickListener cleared the flag before subscribing.
        listener.isCanClick.element = true
        if (bean?.list != null) {
            val list = TransUtils.getTransQuestionList(
                question.questionTiType,
                question.app_id,
                question.user_id,
                "year",
                "5",
                bean.list!!
            )
            if (list.size > 0) {
                // The route arguments below carry ids and flags but no question list, so the list
                // and materials go into these shared static fields before navigation() is called.
                QuestionConstants.childQuestionList = list
                QuestionConstants.material = bean.materials_list
                ARouterUtils.getDetailRoute(
                    "",
                    null,
                    question.app_id,
                    question.questionTiType,
                    0,
                    question.chapter_id,
                    question.chapter_parent_id,
                    "5",
                    "year",
                    null,
                    "default",
                    "default",
                    "",
                    listener.explainLayout.sheetType,
                    0.0,
                    "",
                    0L,
                    0L,
                    "",
                    true,
                    true,
                    sheet_id = listener.explainLayout.sheetID
                ).navigation()
            } else {
                // An empty converted list and a null response list both end in this same toast.
                ToastUtils.showShort("未找到题目信息")
            }
        } else {
            ToastUtils.showShort("未找到题目信息")
        }
    }

}
