/*
 * Holds one entry's strings and image list and is Serializable; only the reply fields and
 * isShowContentType can change after construction.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

data class GoodsAppraiseNewDataItemData(
    val avatar: String,
    val comment_id: String?,
    val user_id: String?,
    val reply_user_id: String?,
    val content: String,
    var content_reply: String,
    val ctime: String,
    var ctime_reply: String,
    val img: List<String>,
    val nickname: String?,
    var isShowContentType: Int
) : Serializable
