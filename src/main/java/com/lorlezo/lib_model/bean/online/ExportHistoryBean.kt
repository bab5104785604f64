package com.lorlezo.lib_model.bean.online

/** One of my exports: its name, when it was made and where its file is. */
class ExportHistoryBean {
    var title: String = ""
    var ctime: String = ""
    var url: String = ""
}
