/*
 * A Serializable record of ten strings, counts and flags included; all start empty and none is
 * parsed here.
 */
package com.lorlezo.lib_model.bean.tiku

import java.io.Serializable

class ItemTextBooksChildBean : Serializable {
    var commentCount: String = ""
    var id: String = ""
    var is_collection: String = ""
    var is_comment: String = ""
    var lecture_id: String = ""
    var set_collection: String = ""
    var set_comment: String = ""
    var title: String = ""
    var lecture_title: String = ""
    var url: String = ""
}
