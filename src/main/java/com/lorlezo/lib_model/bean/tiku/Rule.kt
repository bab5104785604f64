package com.lorlezo.lib_model.bean.tiku

/** A reward of the check-in activity: given on the day-th check-in (or day-th day in a row), its image. */
class Rule {
    var day: String = ""
    var img_url: String = ""
}
