/*
 * The last video played in a class, with progress held as a string.
 */
package com.lorlezo.lib_model.bean.course

class LastPlayBean {
    var class_id: String = ""
    var parent_id: String = ""
    var vod_id: String = ""
    var vod_name: String = ""
    var progress: String = ""
}
