/*
 * Sheet bean that takes every UnlockBean property (unlock, sharing, invite, payment and tab data)
 * through its constructor, then carries its own sheet details as mutable fields that default to
 * empty strings, plus two nullable count objects. The constructor's tabKey, appId and appType are
 * separate properties from the body's tab_key, app_id and app_type, and nothing shown here keeps
 * them in step, so a change should decide which pair to use. isHaveChapter is the only derived
 * value, and it is read from is_level.
 */
package com.lorlezo.lib_model.bean.en

import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0

/** 试卷信息类 */
class EnSheetBean(
    override val is_unlock: String,
    override val unlock_type: String,
    override val service_id: String,
    /** 解锁提示 */
    override val unlock_title: String,
    /** 分享图片 */
    override val unlock_img: String,
    /** 分享封面图片 */
    override val unlock_top_img: String,
    /** 分享标题 */
    override val unlock_head: String,
    /** 跳转连接 */
    override val unlock_share_url: String,
    override val invite_url: String,
    override val invite_num: String,
    /** 解锁提示的文字 */
    override val praise_title_a: String,
    /** 解锁提示的文字 */
    override val praise_title_b: String,
    /** 解锁邀请数量 */
    override val unlock_invite_num: String,
    override val down_time: String,
    override val wx_num: String,
    override val is_pay: String,
    override var is_top: String,
    override val is_qtt: String?,
    override val qtt_url: String?,
    override val qtt_service_ids: String?,
    override var qtt_text: String?,
    override var tabKey: String,
    override var tabType: String?,
    override var appId: String,
    override var appType: String,
    override var unlock_mode: String?,
    override var service_prompt_title: String?,
    override var double_unlock_type: String?,
    override var double_chapter_id: String?,
    override var h5_share_url: String?
) : UnlockBean {

    // ----------------------数量统计----------------------
    //已考数量
    var examlpe: EnSheetNumberBean? = null

    //错题数量
    var wrong: EnSheetNumberBean? = null

    // ----------------------常规试卷信息----------------------
    /** 试卷id */
    var sheet_id = ""

    /** 试卷名称 */
    var sheet_title = ""

    /** 试卷介绍 */
    var desc = ""

    /** 是否有章节练习 */
    var is_level = ""

    /** 题目数量 */
    var question_num = ""

    /** 作答数量 */
    var answer_num = ""

    /** app_id */
    var app_id = ""

    /** app_type */
    var app_type = ""

    /** tab_key */
    var tab_key = ""

    /** 所有笔记的数量 */
    var note_all_num: String? = ""

    /**
     * Reports whether chapter practice exists by passing is_level through checkNullOrEmptyReturn0
     * and testing the result against "0".
     */
    fun isHaveChapter(): Boolean {
        // Any helper output other than the exact string "0", such as "1", "2" or " 0" with a
        // space, yields true, because the comparison is a plain string inequality.
        return checkNullOrEmptyReturn0(is_level) != "0"
    }
}
