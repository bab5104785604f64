package com.lorlezo.lib_model.bean.personal

// 奖励金中心相关页面
class RewardInfoBean {
    var comment_title: String=""// 评论标题
    var comment_rule_img: String=""// 评论规则图片
    var rule_html_url: String=""// 规则html跳转url
    var reward_center: String=""// 奖励金中心
    /**
     * Only nullable field here; the others default to empty strings and are never null.
     */
    var invitation_reward: String?=""// 邀请人赏金
    var start_time: String=""// 活动开始时间
    var end_time: String=""// 活动结束时间
    var nowtime: String=""// 当前时间
}
