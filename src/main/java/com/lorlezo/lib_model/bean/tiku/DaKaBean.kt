/*
 * Strings all start empty and lists start as empty ArrayLists, so none of its fields is null by
 * default.
 */
package com.lorlezo.lib_model.bean.tiku

class DaKaBean {
    var app_type: MutableList<String> = ArrayList()
    var bg_img_url: String = ""
    var clocked_img_url: String = ""
    var condition: String = ""
    var content_img_url: String = ""
    var end_time_str: String = ""
    var gift_img_url: String = ""
    /**
     * Starts as an Into built from two empty strings, not null.
     */
    var into: Into = Into("", "")
    var is_continuity: String = ""
    var logo_img_url: String = ""
    var r_day: String = ""
    var rule: MutableList<Rule> = ArrayList()
    var start_time_str: String = ""
    var top_img_url: String = ""
    var weixin_img_url: String = ""
    var btn_img_url: String = ""
}
