package com.lorlezo.lib_model.bean.tiku

/** The export (download) terms of a paper. */
open class SheetExportBean {
    var export_file_name: String = ""
    var export_file_url: String = ""
    var export_guide_url: String = ""
    var export_is_unlock: String = ""
    var export_service_id: String = ""
}
