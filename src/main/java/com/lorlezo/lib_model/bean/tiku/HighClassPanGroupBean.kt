/*
 * Mutable holder pairing timeStr and day with HighClassPanBean items.
 */
package com.lorlezo.lib_model.bean.tiku

class HighClassPanGroupBean {
    var timeStr: String? = ""
    var day: String? = ""
    var list: MutableList<HighClassPanBean>? = null
}
