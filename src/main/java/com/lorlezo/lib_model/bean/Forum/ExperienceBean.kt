/*
 * Search result item; comment_count is text and is shown by ExperienceItemAdapter.
 */
package com.lorlezo.lib_model.bean.Forum

class ExperienceBean {
    var comment_count: String = ""
    var title: String = ""
    var id: String = ""
}
