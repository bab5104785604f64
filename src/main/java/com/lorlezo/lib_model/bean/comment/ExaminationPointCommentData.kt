/*
 * Holds a comment count string with a mutable list of comment items.
 */
package com.lorlezo.lib_model.bean.comment

data class ExaminationPointCommentData(
    val comment_num: String,
    val list: MutableList<ExaminationPoinCommentItemBean>
)
