/*
 * Holds one answer-sheet entry per question; answer, user_answer and year may be null.
 */
package com.lorlezo.lib_model.bean.linetiku

data class OnlineQuestionNumberBean(
        var number: String, //答题卡序号
        var question_id: String, //题目id
        var answer: String?,
        var user_answer: String?,
        var point_id: String, //选中题目的知识点
        var year: String?
)
