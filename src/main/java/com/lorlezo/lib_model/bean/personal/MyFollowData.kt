package com.lorlezo.lib_model.bean.personal

/** A forum user that I follow. */
class MyFollowData {
    var big_user_id: String? = null
    var nickname: String? = null
    var avatar: String? = null
    var colleges_name: String? = null
    var postgraduate_name: String? = null
    var is_official: String? = null
}
