/*
 * Holds five strings, times and realname included, all starting empty.
 */
package com.lorlezo.lib_model.bean.tiku

class HighClassUserBean {
    var id: String = ""
    var start_time: String = ""
    var title: String = ""
    var end_time: String = ""
    var realname: String = ""
}
