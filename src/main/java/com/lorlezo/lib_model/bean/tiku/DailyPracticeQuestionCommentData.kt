/*
 * Carries one page of comments: the comment count as text, plus the comment items.
 */
package com.lorlezo.lib_model.bean.tiku

data class DailyPracticeQuestionCommentData(
    val comment_num: String,
    val list: List<DailyPracticeQuestionCommentItem>
)
