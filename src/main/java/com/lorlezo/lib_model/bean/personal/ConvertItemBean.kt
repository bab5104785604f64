/*
 * Holds code, orderid and time strings, all starting as empty strings.
 */
package com.lorlezo.lib_model.bean.personal

class ConvertItemBean {
    var code: String = ""
    var orderid: String = ""
    var time: String = ""
}
