/*
 * Holds one answer record, with every field a String defaulting to empty.
 */
package com.lorlezo.lib_model.bean.linetiku

class BookAnswerBean {
    var question_id = ""
    var answer = ""
    var is_right = ""
    var user_id = ""
    var chapter_id = ""
}
