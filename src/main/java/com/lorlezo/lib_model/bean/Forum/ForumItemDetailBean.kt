package com.lorlezo.lib_model.bean.Forum

/**
 * Every field is a nullable String that defaults to empty. Flags such as is_top hold "1" or "0",
 * and counts such as digg_count must be parsed before any arithmetic. A field can still become
 * null if null is assigned.
 */
class ForumItemDetailBean {
    var id: String?="" //帖子id
    var title: String?="" //标题
    /**
     * Unlike the string fields, img_url starts as null rather than an empty list, so callers must
     * handle null before iterating.
     */
    var img_url: List<String>?=null//图片
    var is_h5: String?="" //1是 0否  非h5
    var content: String?="" //内容摘要
    var url_view: String?="" //图文h5页链接
    var topic_id: String?="" //话题id
    var topic_title: String?="" //话题标题
    var nickname: String?="" //作者昵称
    var avatar: String?="" //作者头像
    var postgraduate_name: String?="" //作者用户名
    var is_official: String?="" //是否已认证 1是 0否
    var is_digg: String? ="" //是否点赞 1是 0否
    var is_comment: String?="" //是否评论 1是 0否
    var is_coll: String?="" //是否收藏 1是 0否
    var ctime: String?="" //发表时间
    var utime: String?="" //编辑时间
    var create_time: String?="" //创建时间
    var digg_count: String?="" //点赞数
    var comment_count: String?="" //评论数
    var collection_count: String?="" //收藏数
    var browse_sum: String?="" //浏览量
    var browse_count: String?="" //浏览数
    var sort: String?="" //排序
    var is_topic: String?="" //是否话题(分类) 1是 0否
    var big_user_id: String?="" //社友身份类型
    var is_top: String?="" //置顶 1是  0否
    var bg_img_url: String?="" //背景图
    var category_parent_id: String?="" //父级分类id
    var category_parent_title: String?="" //父级分类标题
    var category_id: String?="" //类别id
    var category_title: String?="" //分类标题
    var is_follow: String? ="" //是否关注的分类
    var jump_link: String? = ""//跳转链接
    var jump_type: String? = ""//跳转类型
    var jump_postion: String? = ""//跳转地址
    var is_jump: String? = "" //是否跳转
    var share_title: String? = ""//	分享标题
    var share_header: String? ="" //回复了我 的分享文字，如:#asdfas#
    var share_img: String? = "" //分享图
    var share_url: String? = "" //分享链接地址
    var circle_count: String? = "" //是否圈子
    var cycle_property: String? = "" //1=>官方
    var hot_newest: String? = "" //1=>推荐 2=>最新
    var title_lable_image: String? ="" //标题标签图
}
