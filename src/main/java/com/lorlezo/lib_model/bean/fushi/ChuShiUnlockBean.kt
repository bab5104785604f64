/*
 * Adapts nullable constructor arguments to the UnlockBean interface: each override typed as
 * non-null String takes its argument or, on null, an empty string. Arguments declared with val
 * stay readable as given, nulls included. Interface members with no matching argument get fixed
 * starting values.
 */
package com.lorlezo.lib_model.bean.fushi

import com.lorlezo.lib_model.bean.app.UnlockBean

/** What the re-exam ranking share and unlock dialog shows: the share texts and the unlock terms. */
class ChuShiUnlockBean(
    val version: String? = null,
    val joinChuShi: String? = null,
    is_unlock: String? = null,
    val share_title: String? = null,
    val share_img: String? = null,
    service_id: String? = null,
    val share_desc: String? = null,
    val url: String? = null,
    invite_url: String? = null,
    unlock_type: String? = null,
    down_time: String? = null,
    wx_num: String? = null,
    praise_title_a: String? = null,
    praise_title_b: String? = null,
    unlock_title: String? = null,
    unlock_img: String? = null,
    unlock_invite_num: String? = null,
    invite_num: String? = null,
    unlock_share_url: String? = null,
    val app_id: String? = null,
    val app_type: String? = null,
    val is_hidden: String? = null,
    val keys: String? = null
) : UnlockBean {
    /**
     * Example: is_unlock = null gives "", while "1" stays "1".
     */
    override val is_unlock: String = is_unlock ?: ""
    override val service_id: String = service_id ?: ""
    override val invite_url: String = invite_url ?: ""
    override val unlock_type: String = unlock_type ?: ""
    override val down_time: String = down_time ?: ""
    override val wx_num: String = wx_num ?: ""
    override val praise_title_a: String = praise_title_a ?: ""
    override val praise_title_b: String = praise_title_b ?: ""
    override val unlock_title: String = unlock_title ?: ""
    override val unlock_img: String = unlock_img ?: ""
    override val unlock_invite_num: String = unlock_invite_num ?: ""
    override val invite_num: String = invite_num ?: ""
    override val unlock_share_url: String = unlock_share_url ?: ""
    /**
     * These ignore the constructor and stay empty whatever was passed.
     */
    override val is_pay: String = ""
    override val unlock_top_img: String = ""
    override val unlock_head: String = ""
    /**
     * The qtt overrides are fixed at null, so readers must handle null.
     */
    override val qtt_url: String? = null
    override val is_qtt: String? = null
    override val qtt_service_ids: String? = null
    override var is_top: String = ""
    override var tabKey: String = ""
    /**
     * appId copies app_id with null turned into ""; the val app_id keeps the raw value, and later
     * writes to appId don't change it.
     */
    override var appId: String = app_id ?: ""
    override var appType: String = app_type ?: ""
    override var qtt_text: String? = null
    override var tabType: String? = null
    override var unlock_mode: String? = null
    override var h5_share_url: String? = null
    override var service_prompt_title: String? = null
    override var double_unlock_type: String? = null
    override var double_chapter_id: String? = null
}
