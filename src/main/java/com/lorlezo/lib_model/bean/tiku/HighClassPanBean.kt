/*
 * Seven strings, ids, texts, status and start_time among them, each starting as empty.
 */
package com.lorlezo.lib_model.bean.tiku

class HighClassPanBean {
    var id: String = ""
    var class_id: String = ""
    var title: String = ""
    var content: String = ""
    var status: String = ""
    var start_time: String = ""
    var and_url: String = ""
}
