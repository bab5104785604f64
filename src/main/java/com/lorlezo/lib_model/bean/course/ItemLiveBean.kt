/*
 * Plain holder for one live session's fields, kept as strings that default to empty, including
 * status, schedule times and the unlock flag.
 */
package com.lorlezo.lib_model.bean.course

class ItemLiveBean {
    var id: String = ""
    var cate_id: String = ""
    var rooms_id: String = ""
    var aliyun_id: String = ""
    var name: String = ""
    var teacher: String = ""
    var announcement: String = ""
    var description: String = ""
    var started: String = ""
    var ended: String = ""
    var live_status: String = ""
    var is_make: String = ""
    var live_time: String = ""
    var is_unlock: String = ""

}
