/*
 * Data class of user strings; only big_user_id and comment_num are optional and nullable, the rest
 * required.
 */
package com.lorlezo.lib_model.bean.Forum

data class CircleUserInfoBean(
    var big_user_id: String? = "",
    val user_id: String,
    val nickname: String,
    val avatar: String,
    val colleges_name: String,
    val postgraduate_name: String,
    val attention_status: String,
    val fans_num: String,
    val is_official: String,
    var comment_num:String? =""
)
