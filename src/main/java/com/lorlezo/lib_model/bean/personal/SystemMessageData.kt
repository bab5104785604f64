/*
 * One system message record, marked deprecated in favour of HomeMessageItemBean. Every String
 * field is nullable and defaults to empty, while link has no default and must be passed.
 */
package com.lorlezo.lib_model.bean.personal

import com.lorlezo.lib_model.bean.app.JpushLinkBean

@Deprecated("使用HomeMessageItemBean")
data class SystemMessageData(
    var content: String? = "",
    var ctime: String? = "",
    var detail_type: String? = "",
    var img_url: String? = "",
    var info_url: String? = "",
    var lab_img: String? = "",
    var ltype: String? = "",
    var message_id: String? = "",
    var mobile_type: String? = "",
    var pos: String? = "",
    var title: String? = "",
    var type: String? = "",
    var link: JpushLinkBean?
)
