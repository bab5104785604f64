package com.lorlezo.lib_model.bean.tiku

/** A news or regulation item: its title, publish time and the page that holds it. */
class InformationData {
    var title: String = ""
    var publish_time: String = ""
    var url: String = ""
}
