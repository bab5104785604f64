/*
 * Holds a reward-center payload in mutable fields, mostly Strings that default to empty. It nests
 * RewardTypeBean, RewardItemBean and ItemRewardCenter lists, plus ItemShopPropertyBean jump
 * settings.
 */
package com.lorlezo.lib_model.bean.personal

import com.lorlezo.lib_model.bean.find.ItemShopPropertyBean

class RewardListBean {
    var reward_day_num: String = ""
    var reward_all_num: String = ""
    var expire_time: String = ""
    var expire_day: String = ""

    var goods_id: String = ""
    var title: String = ""
    var start_time: String = "" //活动开始时间
    var end_time: String = "" //活动结束时间
    var nowtime: String = "" //服务器当前时间
    /**
     * Null until assigned, like list and jump_arr, so readers must handle a missing list.
     */
    var reward_list: MutableList<RewardTypeBean>? = null
    var rule_url: String = "" // 规则链接
    var rule_html_url: String = ""
    /**
     * Starts as an empty ArrayList and its type is non-null, unlike reward_list and list.
     */
    var sortList: List<ItemRewardCenter> = ArrayList()
    var feedback: String = ""
    var list: List<RewardItemBean>? = null
    var invitation_reward: String = ""
    var invitation_limitation: String = ""
    var invitation_limitation_up: String = ""
    var reward_order: String = ""
    var reward_order_num: String = ""
    var rule_text: String = ""

    //是否隐藏活动规则
    var hide_rule: Boolean = true

    //跳转动态配置
    var jump_arr: List<ItemShopPropertyBean>? = null
}
