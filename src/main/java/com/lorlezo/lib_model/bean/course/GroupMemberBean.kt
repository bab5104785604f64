/*
 * Holds one member record as plain string fields, plus an index defaulting to 0, and derives
 * endTime from buy_end_time for display.
 */
package com.lorlezo.lib_model.bean.course

import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.util.TimeUtil

class GroupMemberBean {
    var index: Int = 0
    var id: String = ""
    var goods_id: String = ""
    var property_id: String = ""
    var big_user_id: String = ""
    var user_id: String = ""
    var buy_start_time: String = ""
    var buy_end_time: String = ""
    var person_num: String = ""
    var partake_num: String = ""
    var group_status: String = ""
    var nickname: String = ""
    var avatar: String = ""
    var diff_num: String = ""
    var succ_time: String = ""
    var market_id: String = ""
    /**
     * Recomputed on every read: buy_end_time goes through checkNullOrEmptyReturn0, then toLong,
     * which throws NumberFormatException on non-numeric text.
     */
    val endTime: String
        get() = TimeUtil.getStringByLongDate2(checkNullOrEmptyReturn0(buy_end_time).toLong()) + "结束"
}
