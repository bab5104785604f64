/*
 * Four strings, app_type, code_status, instit_code and tiku_num, all starting empty.
 */
package com.lorlezo.lib_model.bean.personal

class UserMechanismCodeBean {
    var app_type: String = ""
    var code_status: String = ""
    var instit_code: String = ""
    var tiku_num: String = ""
}
