/*
 * Holds instit_code and tiku_num as strings, both starting empty.
 */
package com.lorlezo.lib_model.bean.personal

class CheckMechanismCodeBean {
    var instit_code: String = ""
    var tiku_num: String = ""
}
