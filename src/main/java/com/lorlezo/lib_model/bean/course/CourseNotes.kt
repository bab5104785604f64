/*
 * Holds one note's text and timing as strings, plus an index.
 */
package com.lorlezo.lib_model.bean.course

class CourseNotes {
    var id = ""
    var content = ""
    var vod_time = ""
    var ctime = ""
    var vod_id = ""
    /**
     * Starts at -1, unlike the string fields, which start empty.
     */
    var vod_adapter_index = -1
}
