/*
 * Bundles every UnlockBean property with further fields that are set after construction. Each
 * UnlockBean property is a constructor argument with no default. Overrides declared var, such as
 * is_top, tabKey and appId, can be reassigned later; the val ones stay fixed. The ten nullable
 * ones are the qtt group, tabType, unlock_mode, service_prompt_title, the two double fields and
 * h5_share_url.
 */
package com.lorlezo.lib_model.bean.online

import com.lorlezo.lib_model.bean.app.UnlockBean

class ExportInfoBean(
    override val is_unlock: String,
    override val unlock_type: String,
    override val service_id: String,
    override val unlock_title: String,
    override val unlock_img: String,
    override val unlock_top_img: String,
    override val unlock_head: String,
    override val unlock_share_url: String,
    override val invite_url: String,
    override val invite_num: String,
    override val praise_title_a: String,
    override val praise_title_b: String,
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
    var surplus_num: String = ""
    var tiku_is_export: String = ""
    /**
     * Starts as an empty mutable list, never null, so callers can add to it directly.
     */
    var export_info: MutableList<ExportInfo> = ArrayList()
    var refused_export: String = ""
    var wrong_rate_title: String = ""
}
