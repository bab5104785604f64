package com.lorlezo.lib_model.bean.tiku

/**
 *         desc    :每日一练试题评论列表
 */
data class DailyPracticeQuestionCommentBean(
    val code: String,
    val data: DailyPracticeQuestionCommentData,
    val message: String,
    val server_time: String
)
