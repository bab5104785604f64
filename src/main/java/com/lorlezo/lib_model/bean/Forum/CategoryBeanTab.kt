/*
 * Flat tab record; tags_arr is held here as one string, not as a list.
 */
package com.lorlezo.lib_model.bean.Forum

class CategoryBeanTab {
    var group_title: String = ""
    var id: String = ""
    var initials: String = ""
    var tags_arr: String = ""
    var tags_title: String = ""
    var title: String = ""
    var type: String = ""
}
