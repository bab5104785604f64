package com.lorlezo.lib_model.bean.linetiku

class MessageCommentBean {
    /**
     * Null until set, so check it before reading its content.
     */
    var replay: MessageCommentReplayBean? = null
    //点赞数量
    var digg_count: String? = ""
    //评论数量
    var reply_num: String? = ""
    //图片地址
    var img_url: String? = ""
    //是否点赞  0没点 1已点
    var is_digg: String? = ""
}
