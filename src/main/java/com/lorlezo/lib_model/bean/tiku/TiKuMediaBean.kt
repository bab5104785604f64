/*
 * Describes one lockable media item. It overrides the UnlockBean properties with empty-string or
 * null defaults and adds media ids, duration texts and an optional Aliyun player VidAuth.
 */
package com.lorlezo.lib_model.bean.tiku

import com.aliyun.player.source.VidAuth
import com.lorlezo.lib_model.bean.app.UnlockBean

class TiKuMediaBean : UnlockBean {
    override var invite_url: String = ""
    override var unlock_type: String = ""
    override var down_time: String = ""
    override var wx_num: String = ""
    override var praise_title_a: String = ""
    override var praise_title_b: String = ""
    override var unlock_title: String = ""
    override var unlock_img: String = ""
    override var unlock_invite_num: String = ""
    override var invite_num: String = ""
    override var is_unlock: String = ""
    override var is_pay: String = ""
    override var unlock_top_img: String = ""
    override var unlock_share_url: String = ""
    override var unlock_head: String = ""
    override var service_id: String = ""
    override var tabKey: String = ""
    override var appType: String = ""
    override var appId: String = ""
    override var is_top: String = ""
    override var qtt_url: String? = null
    override var is_qtt: String? = null
    override var qtt_service_ids: String? = null
    override var qtt_text: String? = null
    override var tabType: String? = null
    override var unlock_mode: String? = null
    override var h5_share_url: String? = null
    override var service_prompt_title: String? = null
    override var double_unlock_type: String? = null
    override var double_chapter_id: String? = null
    var aliyun_id: String = ""
    /**
     * duration and free_duration are text with no unit enforced, so callers must parse them and
     * handle null or non-numeric values.
     */
    var duration: String = ""
    var free_duration: String = ""
    var id: String = ""
    var media_id: String = ""
    /**
     * Null by default; nothing in this class builds it from aliyun_id or media_id, so it stays
     * null until assigned.
     */
    var vid_auth: VidAuth? = null
}
