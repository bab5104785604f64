package com.lorlezo.lib_model.bean.Forum

/**
 * Counts and status are strings here, and every field defaults to empty rather than zero.
 */
class AttentionInfoBean {
    /**
     * title : 标题
     * icon : 地址
     * follow_num : 关注人数
     * circle_num : 帖子数量
     * comment_num : 帖子评论数量
     * attention_status : 关注状态
     */

    var title: String = ""
    var icon: String = ""
    var follow_num: String = ""
    var circle_num: String = ""
    var comment_num: String = ""
    var attention_status: String = ""
}
