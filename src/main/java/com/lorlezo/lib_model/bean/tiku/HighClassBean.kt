/*
 * Mutable holder grouping a class's assignments, plan, tests and user info.
 */
package com.lorlezo.lib_model.bean.tiku

class HighClassBean {
    /**
     * Lists start null, not empty, so callers must check before iterating.
     */
    var class_assignment: MutableList<HighClassAssignmentBean>? = null
    var class_plan: MutableList<HighClassPanBean>? = null
    var class_test: MutableList<HighClassTestBean>? = null
    var user_class_info: HighClassUserBean? = null
    /**
     * String fields start empty but may become null.
     */
    var is_unlock: String? = ""
    var sheet_test: String? = ""
    var sheet_id: String? = ""
    var teacher_img: String? = ""
    var service_id: String? = ""
    var service_time: String? = ""
}
