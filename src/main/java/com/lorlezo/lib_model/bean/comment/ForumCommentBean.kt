/*
 * Holds one forum comment as mutable fields, most of them nullable strings that default to empty.
 * Replies are kept as further instances of this same class in reply_comment, so a thread forms a
 * tree of comments.
 */
package com.lorlezo.lib_model.bean.comment

class ForumCommentBean {
    var comment_id: String? = ""                            //评论id
    var circle_id: String?  = ""                      //帖子id
    var big_user_id: String?  = ""                    //评论者api用户id
    var user_id: String?  = ""                        //评论者用户id
    var to_big_user_id: String?  = ""                 //回复者api用户id
    var img_url: String?  = ""                        //图片路径
    var digg_count: String?  = ""                     //点赞数
    var publish_time: String?  = ""                   //评论时间
    var content: String?  = ""                        //评论内容
    var nickname: String?  = ""                       //评论者昵称
    var to_nickname: String?  = ""                    //回复者昵称
    var avatar: String?  = ""                         //评论者头像
    var postgraduate_name: String?  = ""              //类型
    var is_digg: String?  = ""                        //是否点赞
    var reply_comment_count: String?  = ""            //回复评论数
    var is_official: String?  = ""                    //是否官方
    /**
     * This defaults to an empty mutable list, but it is nullable, so readers must still handle
     * null if it is reassigned.
     */
    var reply_comment: MutableList<ForumCommentBean>? = mutableListOf()              //回复评论内容
    var ctime: String?  = ""                              //创建时间
    var f_id: String?  = ""  //组合ID
    var parent_id: String?  = ""  //父级ID
    /**
     * Unlike the fields above, this flag and the ones below are non-null and start from fixed
     * defaults.
     */
    var isShowAllCommentContent: Boolean = false //是否显示所有的回复列表内容
    var isShowEmpty: Boolean = false //是否显示留白
    var orderType: String  = ""
    var showReplyCount: Int = 1  //显示的回复行数，默认一行
}
