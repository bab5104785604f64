package com.lorlezo.lib_model.bean.tiku

/** A day the user checked in: time of the check-in in epoch seconds. */
class RDay {
    var time: String = ""
}
