/*
 * Describes one entry of RewardListBean.reward_list. Every field, even is_do, is_accumulate and
 * the numeric-looking ones, is a String defaulting to empty, so any comparison or arithmetic needs
 * conversion by the caller.
 */
package com.lorlezo.lib_model.bean.personal

class RewardTypeBean {
    var title: String = ""
    var image: String = ""
    var is_do: String = ""
    var reward_text: String = ""
    var reward_difference_num: String = ""
    var reward_have_day_num: String = ""
    var reward_must_num: String = ""
    var reward_must_day: String = ""
    var is_accumulate: String = ""
    var reward_type: String = ""
    var feedback: String = ""
    var invitation_reward: String = ""
    var invitation_limitation: String = ""
    var invitation_limitation_up: String = ""
    var reward_order: String = ""
    var reward_order_num: String = ""
}
