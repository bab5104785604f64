package com.lorlezo.lib_model.bean.comment

/**
 * 考点评论
 */
data class ExaminationPoinCommentItemBean(
    val avatar: String,
    val coll_num: String, //收藏数
    val comment_id: String,
    val content: String,
    val ctime: String, //时间
    val digg_count: String, //点赞数
    val f_id: String,
    val img_url: String,
    val is_author: String,
    val is_coll: String,
    val is_del: String,
    val is_digg: String,
    val is_official: String,
    val is_oppos: String,
    val is_readed: String,
    val location: String,
    val nickname: String,
    val oppos_num: String,
    val point_id: String,
    val point_info: PointInfo,
    val publish_time: String,
    val replay: List<ExaminationPointReplyItem>,
    val reply_num: String, //回复数
    val to_user_id: String,
    val user_id: String,
    val postgraduate_name: String,
    var isShowType: Int,
    var isShowContentType: Int

)
