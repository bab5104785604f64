/*
 * Holds order details as read-only strings that all default to empty, including dates and times
 * kept as text.
 */
package com.lorlezo.lib_model.bean.find

/**
 * Not a data class, so equality is by identity.
 */
class GoodLevelOrderBean {
    val orderid: String = "" //订单id
    val start_date: String = "" //开始时间
    val order_amount: String = ""
    val goods_id: String = ""
    val expires_time: String = "" //有效期时间戳
    val valid_date: String = "" //有效期日期
    val valid_time: String = ""
    val goods_name: String = ""
    val revalid_time: String = ""
    val revalid_date: String = ""
    val is_qtt_newtyps: String = ""
}
