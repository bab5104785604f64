/*
 * Holds seven text fields, all empty at start, with succ_time kept as an unparsed string.
 */
package com.lorlezo.lib_model.bean.find

class GroupInfoOfMember {
    var avatar: String = ""
    var is_chief: String = ""
    var nickname: String = ""
    var orderid: String = ""
    var succ_time: String = ""
    var user_id: String = ""
    var app_id: String = ""
}
