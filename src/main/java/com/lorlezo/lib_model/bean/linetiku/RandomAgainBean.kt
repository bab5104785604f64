/*
 * Groups the settings of a random question draw as strings; app_id, app_type and tab_key are
 * non-null, the rest nullable, all starting empty.
 */
package com.lorlezo.lib_model.bean.linetiku

class RandomAgainBean() {
    var book_id: String? = ""
    var tab_key: String = ""
    var years: String? = ""
    var chapter_ids: String? = ""
    var question_type: String? = ""
    var type: String? = ""
    var num: String? = ""
    var source: String? = ""
    var cut: String? = ""
    var random_title: String? = ""
    var is_first: String? = ""
    var app_id: String = ""
    var app_type: String = ""
    var total_count: String? = ""
}
