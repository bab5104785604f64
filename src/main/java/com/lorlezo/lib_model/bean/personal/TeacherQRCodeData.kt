/*
 * Holds big_img and small_img strings, each starting as empty.
 */
package com.lorlezo.lib_model.bean.personal

class TeacherQRCodeData {
    var big_img: String = ""
    var small_img: String = ""
}
