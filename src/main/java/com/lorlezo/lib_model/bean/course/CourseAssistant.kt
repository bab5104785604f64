/*
 * Plain holder of five string fields, each starting as an empty string.
 */
package com.lorlezo.lib_model.bean.course

class CourseAssistant {
    var id = ""
    var vod_id = ""
    var vod_time = ""
    var title = ""
    var content = ""
}
