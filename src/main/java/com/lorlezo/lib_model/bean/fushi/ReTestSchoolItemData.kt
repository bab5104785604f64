/*
 * School fields are strings starting empty, except tag_str, which is nullable and starts null.
 */
package com.lorlezo.lib_model.bean.fushi

class ReTestSchoolItemData {
    var city_name: String = ""
    var is_unlock: String = ""
    var profession_name: String = ""
    var publicity: String = ""
    var school_title: String = ""
    var tag_str: MutableList<String>? = null
    var school_id: String = ""
    var utime: String = ""
}
