package com.lorlezo.lib_model.bean.comment

/**
 * 知识点评论数据模型
 */
data class ExaminationPointReplyItem(
//    评论ID
    val comment_id: String,
//    考点id
    val point_id: String,
    //    用户ID
    val user_id: String,

    val to_user_id: String,
    //    父级评论id
    val parent_id: String,
    val digg_count: String,
    val is_readed: String,
    val is_del: String,
    val ctime: String,
//    组合id
    val f_id: String,
    val reply_num: String,
    val oppos_num: String,
    val coll_num: String,
    val img_url: String,
    val content: String,
    val publish_time: String,
    val location: String,
    val nickname: String,
    val avatar: String,
    val address: String,
    val is_official: String,
    val is_oppos: String,
    val is_digg: String,
    val is_coll: String,
    val floor: String,
//    内容显示状态
    var isShowContentType: Int

)
