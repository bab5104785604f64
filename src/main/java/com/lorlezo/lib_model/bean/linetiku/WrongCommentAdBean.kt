/*
 * Mutable holder of three nullable strings, each starting empty rather than null.
 */
package com.lorlezo.lib_model.bean.linetiku

class WrongCommentAdBean {
    var type: String? = ""
    var and_url: String? = ""
    var img_url: String? = ""
}
