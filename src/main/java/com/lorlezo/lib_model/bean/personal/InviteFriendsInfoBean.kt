/*
 * Mutable holder of string settings for the invite-friends activity: codes, activity dates, notice
 * and display texts, share title and rule links. Every field is a nullable String that defaults to
 * an empty string, so an unset field reads as "" rather than null, although null can still be
 * assigned. Dates stay as yyyy-MM-dd text.
 */
package com.lorlezo.lib_model.bean.personal

class InviteFriendsInfoBean {

    /**
     * 推荐码
     */
    var user_code: String? = ""

    /**
     * 二维码
     */
    var qrcode: String? = ""

    /**
     * 邀请活动开始时间 格式： yyyy-MM-dd
     */
    var invitation_start_time: String? = ""

    /**
     * 邀请活动结束时间 格式： yyyy-MM-dd
     */
    var invitation_end_time: String? = ""

    /**
     * 邀请活动公告 （含需求中链接）
     */
    var invitation_limitation: String? = ""

    /**
     * 用于展示在“期待付费邀请人数”后面黄色文字中
     */
    var invitation_limitation_show: String? = ""

    /**
     * 邀请活动广告文案
     */
    var invitation_limitation_ad: String? = ""

    /**
     * 用于展示在“升级邀请人数”后面黄色文字中
     */
    var invitation_limitation_up: String? = ""

    var app_type: String? = ""

    /**
     * 分享title
     */
    var title: String? = ""

    var goods_id: String? = ""

    /**
     * 规则
     */
    var rule_text: String? = ""

    /**
     * 开始时间
     */
    var start_time: String? = ""

    /**
     * 结束时间
     */
    var end_time: String? = ""

    /**
     * 规则跳转链接
     */
    var rule_url: String? = ""

    /**
     * 规则跳转链接
     */
    var rule_html_url: String? = ""
}
