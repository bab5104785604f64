/*
 * Holds a status string and a msg string, both empty by default.
 */
package com.lorlezo.lib_model.bean.personal

class EditOrderAddressBean {
    var status: String = ""
    var msg: String = ""
}
