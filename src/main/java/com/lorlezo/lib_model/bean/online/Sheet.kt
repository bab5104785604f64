/*
 * A Serializable set of nine sheet strings, each defaulting to empty, is_unlock and is_level
 * included.
 */
package com.lorlezo.lib_model.bean.online

import java.io.Serializable

class Sheet : Serializable {
    var appId: String = ""
    var appType: String = ""
    var is_unlock: String = ""
    var sheet_id: String = ""
    var sheet_type: String = ""
    var sheet_title: String = ""
    var is_level: String = ""
    var img_url: String = ""
    var tags_img_url: String = ""
}
