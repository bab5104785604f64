/*
 * Unlike the string flags elsewhere, is_unlock here is a Boolean and level an Int, defaulting to
 * false and 0.
 */
package com.lorlezo.lib_model.bean.tiku

class NextChapterBean {
    var chapter_id: String = ""
    var chapter_name: String = ""
    var count: String = ""
    var is_unlock: Boolean = false
    var level: Int = 0
    var parent_id: String = ""
    var parent_name: String = ""
    var tab_key: String = ""
    var tab_type: String = ""
}
