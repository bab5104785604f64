/*
 * Holds three nullable string fields, each starting as an empty string.
 */
package com.lorlezo.lib_model.bean.Forum

class CircleSearchHotBean {
    var category_parent_id: String? = ""
    var search_count: String? = ""
    var title: String? = ""
}
