/*
 * Carries one ctime string, empty until set; nothing here parses it.
 */
package com.lorlezo.lib_model.bean.personal

class TimeDownData {
    var ctime: String = ""
}
