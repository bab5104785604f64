/*
 * Holds three lists of image strings, each starting empty rather than null.
 */
package com.lorlezo.lib_model.bean.tiku

class QuestionImgBean {
    var explain_img: MutableList<String> = ArrayList()
    var recovery_img: MutableList<String> = ArrayList()
    var restore_img: MutableList<String> = ArrayList()
}
