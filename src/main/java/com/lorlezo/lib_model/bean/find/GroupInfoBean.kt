/*
 * Mutable holder of group details in which every scalar field is a nullable String starting empty.
 */
package com.lorlezo.lib_model.bean.find

import com.google.gson.JsonObject

class GroupInfoBean {

    var id: String? = ""
    /**
     * Kept as an untyped Gson JsonObject, so callers read its keys by hand; null until set.
     */
    var goods_info: JsonObject? = null
    var goods_id: String? = ""
    var property_id: String? = ""
    var big_user_id: String? = ""
    var user_id: String? = ""
    var buy_start_time: String? = ""
    var buy_end_time: String? = ""
    var succ_time: String? = ""
    var person_num: String? = ""
    var partake_num: String? = ""
    var diff_num: String? = ""
    var end_num: String? = ""
    var service_time: String? = ""
    var explain_url: String? = ""
    var share_url: String? = ""
    var succ_status:String? = ""

    /**
     * Non-null type starting as an empty list, so it can be iterated before members are added.
     */
    var group_user: MutableList<GroupInfoOfMember> = ArrayList()

}
