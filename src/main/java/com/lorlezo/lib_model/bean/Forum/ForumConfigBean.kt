/*
 * Holds six read-only nullable strings, each initialized to null and declared with val.
 */
package com.lorlezo.lib_model.bean.Forum

class ForumConfigBean {

    val category_id: String? = null
    val experience_app_id: String? = null
    val experience_app_type: String? = null
    val is_experience: String? = null
    val is_forum: String? = null
    val is_popular: String? = null
}
