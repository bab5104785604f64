/*
 * Declares the properties an unlock record exposes, all typed as strings. Most are read-only.
 * Eleven are vars that implementers must let callers reassign: tabKey, tabType, double_chapter_id,
 * qtt_text, is_top, unlock_mode, appType, appId, h5_share_url, service_prompt_title and
 * double_unlock_type.
 */
package com.lorlezo.lib_model.bean.app

interface UnlockBean{
    /**
     * tabKey is non-null, so every implementation has to supply a value, while tabType may be
     * null.
     */
    var tabKey: String
    var tabType: String?

    /**
     * 解锁章节id
     */
    var double_chapter_id: String?
    val invite_url: String
    /**
     * 解锁类型
     */
    val unlock_type: String

    val down_time: String

    /**
     * 微信号
     */
    val wx_num: String

    val praise_title_a: String

    val praise_title_b: String

    /**
     * 邀请地址
     */
    val qtt_url: String?

    val is_qtt: String?

    /**
     * 推广服务ids
     */
    val qtt_service_ids: String?

    /**
     * 推广文案
     */
    var qtt_text: String?

    /**
     * 解锁first图片标题
     */
    val unlock_title: String

    /**
     * 解锁图片
     */
    val unlock_img: String

    /**
     * 解锁邀请人数
     */
    val unlock_invite_num: String

    /**
     * invite_num is a separate string from unlock_invite_num, and both are kept as text, not
     * numbers.
     */
    val invite_num: String

    /**
     * 是否达到解锁标准
     */
    val is_unlock: String

    /**
     * 是否达到支付标准
     */
    val is_pay: String

    /**
     * is_top is mutable, whereas the other flag-like strings such as is_unlock and is_pay are
     * read-only.
     */
    var is_top: String

    /**
     * 顶部图片
     */
    val unlock_top_img: String

    /**
     * 付费解锁模式
     */
    var unlock_mode: String?

    /**
     * App解析类型
     */
    var appType: String

    /**
     * AppId
     */
    var appId: String

    /**
     * 分享路径
     */
    val unlock_share_url: String

    /**
     * 分享H5链接
     */
    var h5_share_url: String?

    /**
     * 解锁 弹窗部标题
     */
    val unlock_head: String

    /**
     * 服务ID
     */
    val service_id: String

    /**
     * 服务包购买成功后提示文案
     */
    var service_prompt_title: String?

    var double_unlock_type: String?
}
