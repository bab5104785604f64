/*
 * Holds question text, answer and analysis tied to a vod_id. Start and end time fields are stored
 * as strings.
 */
package com.lorlezo.lib_model.bean.course

class CourseHandout {
    var id = ""
    var vod_id = ""
    var type = ""
    var vod_star_time = ""
    var vod_end_time = ""
    var star_end_time = ""
    var question_title = ""
    var question_answer = ""
    var question_analysis = ""
}
