/*
 * Plain data holder for comment counts and comment list items.
 */
package com.lorlezo.lib_model.bean.comment

/**
 * Counts are strings; list defaults to empty, info to null.
 */
class CommentData(var comment_num: String, var num: String, var idea_count: String?, var scribe_count: String?, var list: ArrayList<CommentListItemBean>? = arrayListOf(), val info: CommentListItemBean? = null)
