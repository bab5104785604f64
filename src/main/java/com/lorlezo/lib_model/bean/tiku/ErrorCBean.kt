/*
 * Holds one feedback or comment record on a question as mutable string fields, all defaulting to
 * empty. Equality and hashCode depend only on the feedback id and question id, so hash-based
 * collections treat records that share both ids as one entry.
 */
package com.lorlezo.lib_model.bean.tiku

class ErrorCBean {

    var isComment: Boolean = false
    var avatar: String = ""
    var nickname: String = ""
    var location: String = ""
    var is_official: String = ""
    var question_feedback_id: String = ""
    var question_id: String = ""
    var to_user_id: String = ""
    var user_id: String = ""
    var big_user_id: String = ""
    var content: String = ""
    var img_url: String = ""
    var reply_num: String = ""
    var oppos_num: String = ""
    var digg_count: String = ""
    var is_digg: String = ""
    var is_oppos: String = ""
    var ctime: String = ""
    var publish_time: String = ""
    var type: String = ""
    var content_type: String = ""
    var reward: String = ""
    var postgraduate_name: String = ""
    var colleges_name: String = ""
    var status: String = ""

    // Beans match when they point at the same feedback entry of the same question
    override fun equals(other: Any?): Boolean {
        if (other is ErrorCBean) {
            return if (other.question_feedback_id == question_feedback_id &&
                other.question_id == question_id
            ) {
                true
            } else {
                false
            }
        }
        // Any other type falls back to identity comparison, so the result is false.
        return super.equals(other)
    }

    override fun hashCode(): Int {
        // Ids "a" and "b" hash to 31 * 97 + 98 = 3105, and swapped they give 3135.
        return 31 * question_feedback_id.hashCode() + question_id.hashCode()
    }
}
