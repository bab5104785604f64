/*
 * Holds six text fields that start empty, plus an isOpen flag that starts false.
 */
package com.lorlezo.lib_model.bean.find

class CouponItemBean {
    var end_time: String = ""
    var full: String = ""
    var id: String = ""
    var isOpen: Boolean = false
    var less: String = ""
    var start_time: String = ""
    var title: String = ""
}
