/*
 * Mutable note draft; every field starts empty and isNetImage false.
 */
package com.lorlezo.lib_model.bean.note

class NoteTempBean {
    var tabKey = ""
    var content = ""
    var sheetId = ""
    var questionId = ""
    var img = ""
    var isNetImage = false
}
