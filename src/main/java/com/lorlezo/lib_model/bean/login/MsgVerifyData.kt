/*
 * Holds three strings, code, message and data, each starting empty.
 */
package com.lorlezo.lib_model.bean.login

class MsgVerifyData {
    var code: String = ""
    var message: String = ""
    var data: String = ""
}
