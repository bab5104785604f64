/*
 * Holds a comment's fields, each with a default, so an instance can be built with no arguments.
 */
package com.lorlezo.lib_model.bean.comment

import java.io.Serializable

/**
 * Implementing Serializable works because every field is a String or Boolean. The count fields
 * default to "0", while the text fields default to empty.
 */
class TempCommentData(
        var question_id: String? = "",
        var comment_id: String = "",
        var to_user_id: String = "",
        var content: String = "",
        var img_url: String = "",
        var province: String? = "",
        var city: String? = "",
        var xian: String? = "",
        var user_id: String = "",
        var nickname: String = "",
        var sheet_id: String? = "",
        var isMyComment: Boolean = false,
        var digg_count: String? = "0",
        var coll_count: String? = "0",
        var c_time: String? = ""
) : Serializable
