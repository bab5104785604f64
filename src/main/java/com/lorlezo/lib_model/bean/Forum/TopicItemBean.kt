/*
 * Holds seven text fields, all empty at start, so values such as browse_count arrive as strings.
 */
package com.lorlezo.lib_model.bean.Forum

class TopicItemBean {
    var browse_count: String = ""
    var category_title: String = ""
    var circle_count: String = ""
    var id: String = ""
    var is_top: String = ""
    var title: String = ""
    var category_id: String = ""
}
