/*
 * Holds seven text fields, all empty at start, including orderid and ctime kept as unparsed
 * strings.
 */
package com.lorlezo.lib_model.bean.find

class AddOrderData {
    var agreement: String = ""
    var courseType: String = ""
    var goods_id: String = ""
    var orderid: String = ""
    var ctime: String = ""
    var pay_type: String = ""
    var pay_down_time: String = ""
}
