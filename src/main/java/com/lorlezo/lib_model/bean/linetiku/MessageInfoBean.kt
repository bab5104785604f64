package com.lorlezo.lib_model.bean.linetiku

/**
 * @Description: 消息中心
 */
class MessageInfoBean {

    /**
     * Every field is a nullable string that starts empty, so callers must handle both null and an
     * empty value.
     */
    var id: String? = ""
    var title: String? = ""
    var content: String? = ""
    var from_user_id: String? = ""
    var from_big_user_id: String? = ""
    var to_user_id: String? = ""
    var to_big_user_id: String? = ""
    var type: String? = ""
    //评论id
    var comment_id: String? = ""
    //回复id
    var parent_id: String? = ""
    //各子项 id
    var t_id: String? = ""
    //t_type=1: 单元题 t_type=2: 笔记 t_type=3: 圈子帖子 t_type=4: 高频考点 t_type=5: 历年真题（精讲视频） t_type=6: 评论图片 t_type=7: 公告（可跳h5） t_type=8: 关注（粉丝）t_type=9 黑名单（点举报和拉黑操作） t_type=10 积分转让（跳积分转让页面） t_type=11 圈子帖子 t_type=12 推荐好友跳转积分转让 t_type=13 奖品到账-虚拟商品 t_type=14 人人机PK
    var t_type: String? = ""
    var rooms_id: String? = ""
    var app_id: String? = ""
    var app_type: String? = ""
    var tab_key: String? = ""
    var nickname: String? = ""
    var avatar: String? = ""
    var is_official: String? = ""
    var from_nickname: String? = ""
    var from_avatar: String? = ""
    var from_is_official: String? = ""
    var create_time: String? = ""
    //消息标题
    var type_title: String? = ""
    //积分变更原名称
    var experience_title: String? = ""
    //圈子变更原名称
    var circle_title: String? = ""
    //话题隶属的父类id
    var category_parent_id: String? = ""
    //话题隶属的父类名称
    var category_parent_title: String? = ""
    //话题隶属的类别id
    var category_id: String? = ""
    //话题隶属的类别名称
    var category_title: String? = ""
    //反馈该内容
    var feedback_conetent: String? = ""
    //反馈该回复
    var feedback_reply_conetent: String? = ""
    /**
     * These counts are held as strings and may be empty or null, so parse them carefully before
     * doing any arithmetic.
     */
    var topic_circle_count: String? = ""
    var topic_browse_sum: String? = ""

    //评论info
    var comment: MessageCommentBean? = null
}
