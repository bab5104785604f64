/*
 * Wraps one data string that starts as an empty string.
 */
package com.lorlezo.lib_model.bean.personal

class ModifyUserIconBean {
    var data: String = ""
}
